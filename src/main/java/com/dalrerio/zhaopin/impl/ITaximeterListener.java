/*
 * Callbacks for taximeter requests: a list of taximeters arrives as one component, while status
 * updates, edits and single lookups each deliver one bean.
 */
package com.dalrerio.zhaopin.impl;

import com.dalrerio.zhaopin.bean.TaximeterCompoment;
import com.dalrerio.zhaopin.bean.TaxitmeterCBean;

/**
 * 计价器请求回调
 */
public interface ITaximeterListener extends IListenerNetWorkStatus {

	void IListTaximeterListener(TaximeterCompoment data);

	void IUpdateTaximeterStatus(TaxitmeterCBean bean);

	void IUpdateTaximeter(TaxitmeterCBean bean);

	void IGetTaximeter(TaxitmeterCBean bean);
}
