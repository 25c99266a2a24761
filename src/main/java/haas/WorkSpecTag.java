/*
 * Pairs a tag with a workSpecId, passing both through Checks.checkNotNullParameter before storing
 * them.
 */
package haas;

public final class WorkSpecTag {
  public final String tag;
  public final String workSpecId;

  public WorkSpecTag(final String tag, final String workSpecId) {
    Checks.checkNotNullParameter("tag", tag);
    Checks.checkNotNullParameter("workSpecId", workSpecId);
    this.tag = tag;
    this.workSpecId = workSpecId;
  }
}
