package com.dev.lei.app

import androidx.lifecycle.MutableLiveData
import com.rennefen.map.api.bean.LocationData

/**
 * 用户最近一次定位，与 LiveDataStore.location 是同一个 LiveData
 */
object LocationHolder {

    fun getLocationLiveData(): MutableLiveData<LocationData> = LiveDataStore.location
}
