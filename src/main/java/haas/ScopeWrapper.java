/*
 * Interface that adds nothing to ScopeBase; implementers take on ScopeBase's contract only.
 */
package haas;

public interface ScopeWrapper
extends ScopeBase {
}
