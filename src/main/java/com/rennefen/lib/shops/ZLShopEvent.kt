/*
 * Holds one process-wide set of LiveData for shop screens: the service list, the selected map POI,
 * the merchant detail and the merchant data being added or edited. Any screen can observe or post
 * these values.
 */
package com.rennefen.lib.shops

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rennefen.lib.shops.bean.MercDetailItem
import com.rennefen.lib.shops.bean.MerchantItem
import com.rennefen.lib.shops.bean.ServiceItem
import com.rennefen.map.api.bean.MapPoi

object ZLShopEvent : ViewModel() {
    var mServiceList: MutableLiveData<List<ServiceItem>> = MutableLiveData()

    var mSelectMapPoi: MutableLiveData<MapPoi> = MutableLiveData()

    var mDetailItem: MutableLiveData<MerchantItem> = MutableLiveData()

    // 区分添加商户或者编辑商户
    var mEditOrAddMercData: MutableLiveData<MercDetailItem?> = MutableLiveData()

}
