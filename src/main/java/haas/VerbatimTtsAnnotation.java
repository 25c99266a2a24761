/*
 * Annotation type whose text form names a verbatim field and whose equality first checks identity
 * and then type.
 */
package haas;

public final class VerbatimTtsAnnotation extends AnnotationBase
{
  @Override
  public final boolean equals(Object other)
  {
    if (this == other)
      return true;
    if (!(other instanceof VerbatimTtsAnnotation))
      return false;
    if (!Checks.areEqual(null, null))
      return false;
    return true;
  }

  @Override
  public final int hashCode()
  {
    throw null;
  }

  @Override
  public final String toString()
  {
    // Produces "VerbatimTtsAnnotation(verbatim=", followed by null and a closing parenthesis.
    return StringHelper.appendAndClose(new StringBuilder("VerbatimTtsAnnotation(verbatim="), null, ')');
  }
}
