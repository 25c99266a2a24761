/*
 * Decides whether a throughput measurement may run now, keeping a daily schedule in shared
 * preferences. shouldMeasure first checks whether today's parameters were already fetched. If not,
 * it fetches them for the device's country under the request lock and stores a random background
 * schedule of hour and minute slots plus a foreground run count. Background mode then consumes one
 * slot whose 60-minute window holds the current time. Foreground mode spends one unit of the
 * foreground count, but only if the stored minimum interval has passed since the last run. The
 * only state shared between calls is the set of preference keys read and written here.
 */
package jp.co.lorrara.networkreachability.throughput;

import android.content.Context;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import jp.co.lorrara.networkreachability.constant.ConstantValues;
import jp.co.lorrara.networkreachability.throughput.dao.SpeedParameterDao;
import jp.co.lorrara.networkreachability.throughput.dao.SpeedParameterRecord;
import jp.co.lorrara.networkreachability.throughput.speedParameter.SpeedParameterRequest;
import jp.co.lorrara.networkreachability.throughput.task.CountryCodeProvider;
import jp.co.lorrara.networkreachability.utils.DebugLog;
import jp.co.lorrara.networkreachability.utils.NetworkUtils;
import jp.co.lorrara.networkreachability.utils.PrefsWrapper;

public final class ThroughputMeasureJudge {
    public final Context appContext; // アプリケーションコンテキスト

    /**
     * Null until shouldMeasure needs a fetch, then replaced with a new request for the current
     * country code on each such fetch.
     */
    public SpeedParameterRequest speedParameterLoader; // スピードパラメータ取得

    /**
     * Fixed at construction; chooses between the background-slot path and the foreground-count
     * path at the end of shouldMeasure.
     */
    public final boolean isBackgroundMode; // バックグランドモードか

    public static final Object judgeLock = new Object();

    /**
     * コンストラクタ
     *  @param context アプリケーションコンテキスト
     * @param isBackgroundMode バックグラウンドモードか
     */
    public ThroughputMeasureJudge(final Context context, final boolean isBackgroundMode) {
        this.appContext = context;
        this.isBackgroundMode = isBackgroundMode;
    }

    /**
     * スピードテスト可能判定
     */
    public boolean shouldMeasure() {
        // Stays false unless a background slot is consumed or the foreground count and interval
        // checks both pass.
        boolean result = false;

        // 現在時刻を取得
        final Calendar currentCal = Calendar.getInstance();
        final int nowHour = currentCal.get(Calendar.HOUR_OF_DAY);
        final long nowCalendarDate = currentCal.getTimeInMillis();

        // Time of the last fetch attempt in epoch milliseconds; 0 means no attempt has been
        // recorded yet.
        final long speedDateMs = new PrefsWrapper(appContext).preferences.getLong("pref_config_speed_long_time", 0L); // 取得日時
        final boolean isUpdateParam = new PrefsWrapper(appContext).preferences.getBoolean("pref_is_update_speed_param", false); // 当日パラメータ取得フラグ

        // 日が更新されている場合、パラメータを取得する
        boolean isInitCheckFailed = false;
        // A fetch is forced when nothing was recorded, when the stored day (yyyyMMdd in the
        // default locale) differs from today, or when the fetched flag is false on the same day.
        // Example: stored 23:50 yesterday and now 00:10 gives different dates, so a fetch happens.
        if (speedDateMs == 0) {
            isInitCheckFailed = true;
        } else {
            final DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            if (!df.format(new Date(speedDateMs)).equals(df.format(new Date(nowCalendarDate))) || !isUpdateParam) {
                isInitCheckFailed = true;
            }
        }

        if (isInitCheckFailed) {
            // パラメータ取得日時を更新します。
            new PrefsWrapper(appContext).putLong("pref_config_speed_long_time", nowCalendarDate);

            // 国コードを取得する
            final String ccode = new CountryCodeProvider(appContext).getCountryCode();
            DebugLog.logInfo("INTENT_SCHEDGULE_SPEED", "INITCountry:" + ccode);

            boolean isUpdateParam2 = false;
            // With no country code the fetch is skipped and isUpdateParam2 stays false.
            if (ccode != null) {
                // 国コードが取得できている場合、
                speedParameterLoader = new SpeedParameterRequest(appContext, ccode);
                // 排他制御を行い、パラメータを取得します
                synchronized (SpeedParameterRequest.LOCK) {
                    isUpdateParam2 = speedParameterLoader.fetchAndStore();
                }
            }
            // Only true is ever written; nothing in this class resets the flag to false.
            if (isUpdateParam2) {
                // パラメーターを取得できてる場合は、フラグを変更する
                new PrefsWrapper(appContext).putBoolean("pref_is_update_speed_param", isUpdateParam2);
            }

            // Re-read from preferences, so a flag set true on an earlier day still lets the code
            // go on here even when today's fetch failed.
            if (!new PrefsWrapper(appContext).preferences.getBoolean("pref_is_update_speed_param", false)) {
                // パラメータが取得できていない場合は測定しない
                return false;
            }

            // パラメータが取得できた場合は、スケジュールを設定します。
            final SpeedParameterRecord rec = SpeedParameterDao.getInstance().getByCountryCode(appContext, ccode);

            // With no stored record for this country, the old background schedule and foreground
            // count are left untouched.
            if (rec != null) {
                final int speedCnt = rec.speedCnt;
                int[][] schedule;
                // A count of zero stores the sentinel lists {-1},{-1}. consumeBackgroundSlot skips
                // -1 entries, so no background slot exists that day.
                if (speedCnt != 0) {
                    // スピードテスティング実施回数が0回でない場合
                    // スケジュール対象外の時間リスト
                    final List<Integer> initSchList = Arrays.asList(ConstantValues.DEFAULT_LEVELS);
                    // スケジュール可能時刻候補の時間リスト
                    final ArrayList<Integer> hours = new ArrayList<Integer>();
                    // 現在の時から23時までのうち、対象外でない時間を候補とする
                    for (int i = nowHour; i <= 23; i++) {
                        if (initSchList.indexOf(i) < 0) {
                            hours.add(i);
                        }
                    }
                    // スケジュール可能時刻候補の分数リスト
                    final ArrayList<Integer> minutes = new ArrayList<Integer>();
                    // 実施回数を超える時間候補をランダムに削除する
                    Random r = new Random(System.currentTimeMillis());
                    // Random removal keeps the survivors in ascending order. With speedCnt 2,
                    // [20,21,22,23] might become [21,23]. When there are fewer candidates than
                    // speedCnt, all of them are kept.
                    while (hours.size() > speedCnt) {
                        hours.remove(r.nextInt(hours.size()));
                    }
                    // One random minute from 0 to 59 per kept hour, so minutes[i] belongs to
                    // hours[i].
                    if (hours.size() > 0) {
                        for (final Integer hour : hours) {
                            // 各時間に対して、ランダムに分を決める
                            minutes.add(r.nextInt(60));
                        }
                    }
                    // Copies the boxed lists into primitive arrays, the form that
                    // NetworkUtils.joinInts takes.
                    final int[] hourArray = new int[hours.size()];
                    final Iterator<Integer> hourIterator = hours.iterator();
                    for (int i = 0; i < hourArray.length; i++) {
                        hourArray[i] = hourIterator.next();
                    }
                    final int[] minuteArray = new int[minutes.size()];
                    final Iterator<Integer> minuteIterator = minutes.iterator();
                    for (int i = 0; i < minuteArray.length; i++) {
                        minuteArray[i] = minuteIterator.next();
                    }
                    schedule = new int[][] {
                            hourArray,
                            minuteArray
                    };
                } else {
                    schedule = new int[][] {{-1}, {-1}};
                }
                // consumeBackgroundSlot parses these strings by splitting on commas, so their
                // format must match what joinInts produces.
                new PrefsWrapper(appContext).putString("pref_key_background_logging_hours", NetworkUtils.joinInts(schedule[0]));
                new PrefsWrapper(appContext).putString("pref_key_background_logging_minutes", NetworkUtils.joinInts(schedule[1]));
                DebugLog.logInfo("INTENT_SCHEDGULE_SPEED", "INITBackScheduleHour:" + NetworkUtils.joinInts(schedule[0]));
                DebugLog.logInfo("INTENT_SCHEDGULE_SPEED", "INITBackScheduleMinute:" + NetworkUtils.joinInts(schedule[1]));

                // Replaces whatever foreground count was left from before with the day's count
                // from the record.
                final int foregroundCnt = rec.foregroundSpeedCnt;
                new PrefsWrapper(appContext).putInt("pref_key_foreground_logging_count", foregroundCnt);
                DebugLog.logInfo("INTENT_SCHEDGULE_SPEED", "INITForeSchedule:" + foregroundCnt);
            }
        }
        if (isBackgroundMode) {
            // バックグランドの場合

            // バックグラウンド用のスロットを一つ消費する。
            result = consumeBackgroundSlot(appContext);
        } else {
            // フォアグランドの場合

            final int foregroundCount = new PrefsWrapper(appContext).preferences.getInt("pref_key_foreground_logging_count", 0);
            // A count of zero or less blocks foreground measurement until a later daily fetch
            // stores a new count.
            if (foregroundCount > 0) {
                final long lastSpeedtestingTimeStamp = new PrefsWrapper(appContext).preferences.getLong("pref_config_speed_last_speedtesting_time", 0L);
                // Interval is stored in seconds, defaulting to 600. Example: last run 10:00:00
                // with 600 allows the next run from 10:10:00.
                final long speedLogIntervalTime = new PrefsWrapper(appContext).preferences.getInt("pref_log_speed_interval_key", 600);
                final long nowTimeStamp = (new GregorianCalendar()).getTimeInMillis();

                // 経過時間が指定秒未満の場合ログ付加はスキップします。
                if (Math.abs(nowTimeStamp - lastSpeedtestingTimeStamp) < 1000L * speedLogIntervalTime) {
                    DebugLog.logInfo("ThroughputMeasureJudge", "Speed logging interval is short than server interval(" + speedLogIntervalTime + "), skip this logging");
                } else {
                    // 経過時間が指定秒以上の場合、ログ付加を行います。
                    // フォアグランド下での実行のため、スケジュール可能回数を1つ減らす。
                    new PrefsWrapper(appContext).putInt("pref_key_foreground_logging_count", foregroundCount - 1);
                    DebugLog.logInfo("ThroughputMeasureJudge", "UpdateForegroundSchedule:" + (foregroundCount - 1));
                    new PrefsWrapper(appContext).putLong("pref_config_speed_last_speedtesting_time", nowTimeStamp);
                    DebugLog.logInfo("ThroughputMeasureJudge", "Speed interval time check is OK.");
                    result = true;
                }
            } else {
                DebugLog.logInfo("ThroughputMeasureJudge", "Foreground speed cnt is limited:" + foregroundCount);
            }
        }

        return result;
    }

    /**
     * バックグランドのスケジュールの処理を行います。
     */
    public static boolean consumeBackgroundSlot(final Context context) {

        // Reads the stored hour and minute lists and finds the first entry whose window from hh:mm
        // to 60 minutes later holds the current time. It marks that entry -1,-1 and writes both
        // lists back, then returns true. If no entry matches, it returns false and writes nothing.
        // It is static so callers can use it without a judge instance.
        boolean result = false;
        // 現在時刻を取得
        final Calendar currentCal = Calendar.getInstance();
        final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        final long nowCalendarDate = currentCal.getTimeInMillis();
        final String sDate = df.format(currentCal.getTime());
        DebugLog.logInfo("ThroughputMeasureJudge", "nowCalendarDate:" + sDate);

        final int nowYear = currentCal.get(Calendar.YEAR);
        final int nowMonth = currentCal.get(Calendar.MONTH);
        final int nowDay = currentCal.get(Calendar.DATE);

        // 時間候補を取得
        String schedHourStr = new PrefsWrapper(context).preferences.getString("pref_key_background_logging_hours", null);

        final int[] hours;

        // A missing or empty string gives no slots, so the method returns false.
        if (TextUtils.isEmpty(schedHourStr)) {
            hours = new int[0];
        } else {
            String[] arr = schedHourStr.split(",");
            if (arr.length == 0) {
                hours = new int[0];
            } else {
                final int len = arr.length;
                hours = new int[len];
                for (int i = 0; i < len; i++) {
                    // Integer.valueOf throws NumberFormatException for non-numeric entries; the -1
                    // sentinel parses normally.
                    hours[i] = Integer.valueOf(arr[i]);
                }
            }
        }
        // 分候補を取得
        String schedMinuteStr = new PrefsWrapper(context).preferences.getString("pref_key_background_logging_minutes", null);
        int[] minutes;
        if (TextUtils.isEmpty(schedMinuteStr)) {
            minutes = new int[0];
        } else {
            String[] arr = schedMinuteStr.split(",");
            if (arr.length == 0) {
                minutes = new int[0];
            } else {
                final int len = arr.length;
                minutes = new int[len];
                for (int i = 0; i < len; i++) {
                    minutes[i] = Integer.valueOf(arr[i]);
                }
            }
        }
        final int len = hours.length;
        // With no minutes stored, each hour uses minute 0. minutes[i] is read by the hour's index,
        // so otherwise the two lists are expected to line up entry for entry.
        if (minutes.length == 0) {
            // 分候補が無い場合は、各時間の0分とする
            final int mLen = len;
            final int[] mArr = new int[mLen];
            for (int i = 0; i < mLen; i++) {
                mArr[i] = 0;
            }
            minutes = mArr;
        }
        for (int i = 0; i < len; i++) {
            final int hour = hours[i];
            final int minute = minutes[i];

            // -1 marks an entry that was already consumed or the no-schedule sentinel.
            if (hour != -1) {

                // The date is reset on every pass because the previous pass added 60 minutes,
                // which may have rolled the calendar into the next day. Seconds and milliseconds
                // keep the current values.
                currentCal.set(Calendar.YEAR, nowYear);
                currentCal.set(Calendar.MONTH, nowMonth);
                currentCal.set(Calendar.DATE, nowDay);
                currentCal.set(Calendar.HOUR_OF_DAY, hour);
                currentCal.set(Calendar.MINUTE, minute);

                DebugLog.logInfo("ThroughputMeasureJudge", "fromCalendarDate:" + df.format(currentCal.getTime()));
                final long fromCalendarDate = currentCal.getTimeInMillis();
                // スケジュール可能時刻は60分以内と設定する
                currentCal.add(Calendar.MINUTE, 60);
                DebugLog.logInfo("ThroughputMeasureJudge", "toCalendarDate:" + df.format(currentCal.getTime()));
                final long toCalendarDate = currentCal.getTimeInMillis();

                if (nowCalendarDate >= fromCalendarDate && nowCalendarDate <= toCalendarDate) {
                    // 取得した時間はスケジュールに合う場合、内部から該当の時刻をクリア扱う
                    hours[i] = -1;
                    minutes[i] = -1;

                    result = true;
                    // Consumes at most one slot per call, even when windows overlap.
                    break;
                }
            }
        }
        // Preferences are rewritten only when a slot was consumed, so the consumed entry cannot
        // fire again.
        if (result) {
            // スケジュールを更新する
            new PrefsWrapper(context).putString("pref_key_background_logging_hours", NetworkUtils.joinInts(hours));
            new PrefsWrapper(context).putString("pref_key_background_logging_minutes", NetworkUtils.joinInts(minutes));
            DebugLog.logInfo("ThroughputMeasureJudge", "UpdateBackgroundScheduleHour:" + NetworkUtils.joinInts(hours));
            DebugLog.logInfo("ThroughputMeasureJudge", "UpdateBackgroundScheduleMinutes:" + NetworkUtils.joinInts(minutes));
        }

        return result;
    }
}
