/*
 * Emits a GroupMemberBeanWrapper from the envelope when the code is "200". For any other code it
 * emits an error carrying WebManager.ERROR and the envelope's message.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.course.GroupMemberBeanWrapper
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class GroupBuyMemberListSubscriber(private val dto:BaseObjectDto<GroupMemberBeanWrapper>):
    ObservableOnSubscribe<GroupMemberBeanWrapper> {
    override fun subscribe(it: ObservableEmitter<GroupMemberBeanWrapper>) {
        when(dto.code){
            "200" -> {
                // Copies the envelope's server_time onto the payload before it is emitted. The
                // data must be non-null at this point, because the !! throws otherwise.
                dto.data!!.server_time = dto.server_time
                it.onNext(dto.data!!)
            }
            else -> it.onError(Exception(WebManager.ERROR, Throwable(dto.message)))
        }
        it.onComplete()
    }

}
