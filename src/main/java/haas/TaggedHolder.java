package haas;

/** A value held under a tag (the R8-merged InfoDialog's first form stores one as given). */
public class TaggedHolder {
}
