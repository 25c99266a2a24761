package jp.co.weltalin.android.haas.location.data.sensor

import jp.co.weltalin.android.haas.core.data.sensor.BaseSensorModel
import jp.co.weltalin.android.haas.location.model.PressureData

/**
 * 気圧センサーを監視するモデルのインターフェースです。
 */
internal interface PressureModel :
    BaseSensorModel<PressureData>
