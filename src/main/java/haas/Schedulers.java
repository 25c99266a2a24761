/*
 * Hands stored work entries to schedulers. Inside one database transaction it gathers entries and
 * stamps each with the current time; afterwards it gives one batch to schedulers reporting
 * isSchedulable and another batch to the rest.
 */
package haas;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Schedulers {
    public static final int DEFAULT_LIMIT = 0;

    /**
     * The time is read once before the loop, so every entry in the list gets the same timestamp;
     * an empty list writes nothing.
     */
    public static void markScheduled(EventDao dao, Clock clock,
                                            List list) {
        if (list.size() > 0) {
            long now = System.currentTimeMillis();

            EventEntity eventEntity;
            for(Iterator iterator = list.iterator(); iterator.hasNext();) {
                eventEntity = (EventEntity) iterator.next();

                dao.insertRecord(now, eventEntity.id);

            }
        }
    }
    public static void scheduleWork(androidx.work.a config, WorkDatabase workDatabase, List<WorkScheduler> spec) {
        // A null or empty scheduler list returns before the database is touched.
        if (spec != null && spec.size() != 0) {
            EventDao dao = workDatabase.f();
            workDatabase.beginTransaction();

            ArrayList eligibleWorkList;
            ArrayList allEligibleWork;
            // If any read or write throws, setTransactionSuccessful is skipped and endTransaction
            // rolls the transaction back.
            try {
                ArrayList eligibleWorkListInitial = dao.findAllEntities();
                markScheduled(dao, config.c, eligibleWorkListInitial);
                eligibleWorkList = dao.findLimit(config.j);
                markScheduled(dao, config.c, eligibleWorkList);
                // The limited batch comes first, followed by the entries from findAllEntities.
                eligibleWorkList.addAll(eligibleWorkListInitial);
                allEligibleWork = dao.findAll();

                workDatabase.setTransactionSuccessful();
            } finally {
                workDatabase.endTransaction();
            }

            if (eligibleWorkList.size() > 0) {
                EventEntity[] eligibleWork = (EventEntity[])eligibleWorkList.toArray(new EventEntity[eligibleWorkList.size()]);
                Iterator<WorkScheduler> schedulers = spec.iterator();
                while(schedulers.hasNext()) {
                    WorkScheduler scheduler = schedulers.next();
                    if (scheduler.isSchedulable()) {
                        scheduler.schedule(eligibleWork);
                    }
                }
            }

            // Schedulers not reporting isSchedulable receive everything from findAll instead of
            // the limited batch.
            if (allEligibleWork.size() > 0) {
                EventEntity[] allEligibleWork1 = (EventEntity[])allEligibleWork.toArray(new EventEntity[allEligibleWork.size()]);
                Iterator<WorkScheduler> schedulers = spec.iterator();
                while(schedulers.hasNext()) {
                    WorkScheduler scheduler = schedulers.next();
                    if (!scheduler.isSchedulable()) {
                        scheduler.schedule(allEligibleWork1);
                    }
                }
            }
        }
    }

    static {
        // Runs once, when the class is first loaded.
        WorkLogger.logTag("Schedulers");
    }
}
