package jp.co.weltalin.android.haas.lorrara.util

import jp.co.weltalin.android.haas.core.util.BaseServiceType

interface LorraraServiceType : BaseServiceType
