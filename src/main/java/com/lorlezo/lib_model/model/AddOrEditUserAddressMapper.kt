package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 添加或修改 收货地址
 */
internal object AddOrEditUserAddressMapper : Function<BaseObjectDto<AddressData>, Observable<AddressData>> {
    /**
     * Gives flatMap an Observable<AddressData> for each wrapped AddressData response by delegating
     * to WebManager.flatResult; all shaping of the result is left to that call.
     */
    override fun apply(result: BaseObjectDto<AddressData>): Observable<AddressData> {
        return WebManager.flatResult(result)
    }
}
