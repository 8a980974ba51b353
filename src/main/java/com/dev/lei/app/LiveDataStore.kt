/*
 * Holds shared observable holders for the car's current info, the location and a text value, read
 * and posted from anywhere in the app.
 */
package com.dev.lei.app

import androidx.lifecycle.MutableLiveData
import com.dev.lei.mode.bean.CarNowInfoBean
import com.rennefen.map.api.bean.LocationData

object LiveDataStore {
    var carNowInfo: MutableLiveData<CarNowInfoBean> = MutableLiveData<CarNowInfoBean>()
    var location: MutableLiveData<LocationData> = MutableLiveData<LocationData>()
    var textData: MutableLiveData<String> = MutableLiveData<String>()
}
