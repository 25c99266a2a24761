/*
 * Marker interface that extends BaseServiceType without adding any members of its own.
 */
package jp.co.weltalin.android.haas.location.util

import jp.co.weltalin.android.haas.core.util.BaseServiceType

interface HaasServiceType : BaseServiceType
