/*
 * A Repository that adds no members of its own.
 */
package haas;

public interface HazardMapRepository extends Repository {
}
