/*
 * Adds two accessors to ItemSource, one for an Equality and one for list options.
 */
package haas;

public interface ListSource<T> extends ItemSource<T> {
   public abstract Equality<T> getItemStream();

   public abstract ListState.ListOptions getOptions();
}
