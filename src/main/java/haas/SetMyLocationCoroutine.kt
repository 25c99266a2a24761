/*
 * Finishes the settings tutorial by taking the area for the device's current location code and
 * applying its name, without the prefecture, to the activity. If the area is not stored yet it is
 * added through AreaStore, and the user's choice in that flow decides the flag passed to
 * applyAreaName; an already stored area is applied with true at once.
 */
package haas

import android.content.Context

internal suspend fun SettingsTutorialPresenter.onClickSetMyLocation(context: Context) {
    val jis = this.locationSource.fetchJis()
    // An unknown code returns early, with no helper completion, name update or tutorial finish.
    val area = AreaStore.getAreaByJis(jis) ?: return
    val areaName = area.name
    val areaNameWithoutPrefectureName = AreaStore.stripPrefectureName(areaName)
    val contains = AreaStore.containsArea(context, jis)
    if (!contains) {
        this.activity.showLoading()
        AreaStore.addArea(context, area, object : EventTextUtil.Callback {
            override fun onConfirmed() {
                this@onClickSetMyLocation.helper.complete()
                this@onClickSetMyLocation.activity.applyAreaName(areaNameWithoutPrefectureName, true)
                this@onClickSetMyLocation.activity.finishTutorial()
            }

            override fun onCancelled() {
                this@onClickSetMyLocation.helper.complete()
                this@onClickSetMyLocation.activity.applyAreaName(areaNameWithoutPrefectureName, false)
                this@onClickSetMyLocation.activity.finishTutorial()
            }

            override fun onDismissed() {
                this@onClickSetMyLocation.helper.complete()
                this@onClickSetMyLocation.activity.applyAreaName(areaNameWithoutPrefectureName, false)
                this@onClickSetMyLocation.activity.finishTutorial()
            }
        })
    } else {
        this.helper.complete()
        this.activity.applyAreaName(areaNameWithoutPrefectureName!!, true)

        this.activity.finishTutorial()
    }
}
