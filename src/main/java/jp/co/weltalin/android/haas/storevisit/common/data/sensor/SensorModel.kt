/*
 * Declares the sensor model contract, binding BaseSensorModel's data type to SerializeSensorData.
 */
package jp.co.weltalin.android.haas.storevisit.common.data.sensor

import jp.co.weltalin.android.haas.core.data.sensor.BaseSensorModel
import jp.co.weltalin.android.haas.storevisit.common.model.SerializeSensorData

interface SensorModel : BaseSensorModel<SerializeSensorData>
