package jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database

/**
 * Entity named in SdkDatabase's entity list. No DAO reads or writes it and SdkDatabase_Impl
 * creates no table for it, so it holds no columns here.
 */
internal class PoiShapeInfoPointsTable
