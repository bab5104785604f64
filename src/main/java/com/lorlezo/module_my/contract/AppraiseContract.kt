/*
 * Declares the appraisal screen: the view supplies its image list through getUploadImg and is told
 * of success, while the presenter takes every comment field as a string.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

import java.util.ArrayList

interface AppraiseContract {
	interface View : IView {
		/**
		 * Returns a java.util.ArrayList of strings, the same type uploadImgs takes as mList.
		 */
		fun getUploadImg():ArrayList<String>
		//上传成功
		fun appraiseSuccess()
	}

	interface Presenter : IPresenter<View> {
		//上传图片
		fun uploadImgs(mList:ArrayList<String>,
					   content:String,
					   goods_id:String,
					   order_id:String,
					   star:String,
					   img:String,
					   nickname:String)
		//评价商品
		fun addGoodsComment(content:String,
							goods_id:String,
							order_id:String,
							star:String,
							img:String,
							nickname:String)
	}
}
