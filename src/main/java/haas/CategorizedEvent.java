/*
 * A plain mutable holder; the two lg fields matter only when the category is lg.
 */
package haas;

/**
 * An event as its list icon shows it: its category and, for an "lg" (local government) category,
 * the local government's icon address and area code.
 */
public final class CategorizedEvent {
    public CategoryInfo childCategory;
    public String lgIconImageUrl;
    public String lgJis;
}
