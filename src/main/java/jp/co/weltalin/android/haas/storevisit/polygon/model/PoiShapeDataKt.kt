package jp.co.weltalin.android.haas.storevisit.polygon.model
