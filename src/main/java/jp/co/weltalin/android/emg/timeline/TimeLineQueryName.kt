package jp.co.weltalin.android.emg.timeline

/** One query parameter of a timeline page address: its name and value (callers pass Pair2). */
typealias TimeLineQueryName<T> = android.util.Pair<String, T>
