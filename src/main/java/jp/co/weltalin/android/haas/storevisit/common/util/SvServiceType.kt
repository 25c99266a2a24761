/*
 * Marker interface that extends BaseServiceType without adding members of its own.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

import jp.co.weltalin.android.haas.core.util.BaseServiceType

interface SvServiceType : BaseServiceType
