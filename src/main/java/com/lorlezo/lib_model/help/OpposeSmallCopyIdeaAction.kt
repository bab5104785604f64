/*
 * Sends an oppose for one list item's comment_id, using the user id, app id and app type from the
 * shared dialog state. The request runs on io, and its result arrives on the main thread.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.model.AllModelSingleton

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

internal class OpposeSmallCopyIdeaAction(
    private val outer: QIdeasDialogState,
    private val compositeDisposable: CompositeDisposable
) : Function1<CommentListItemBean, Unit> {
    override fun invoke(item: CommentListItemBean) {
        // The subscription is kept in the shared container, so disposing that container cancels a
        // request still in flight.
        compositeDisposable.add(
            AllModelSingleton.getTiKuSCModel().opposSmallCopyIdeas(
                item.comment_id,
                outer.userId,
                app_id = outer.appId,
                app_type = outer.appType
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OpposeSuccessConsumer, OpposeErrorConsumer)
        )
    }
}
