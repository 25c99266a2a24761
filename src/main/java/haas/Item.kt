package haas

/** An element of a list that CommonUtils keeps an empty array of. */
interface Item
