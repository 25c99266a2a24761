package haas

/**
 * A deferred action on an owner object, told apart by kind (e.g. 4: the event page's load of the
 * event list, whose owner is the OneAreaEventFragment that LoadEventsBlock updates).
 */
class ActionHandler(@JvmField val owner: Any?, @JvmField val kind: Int)
