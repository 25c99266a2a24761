/*
 * Records a session change on the MeasurementManager2 reached through owner.manager, with its
 * inputs fixed at construction. run asserts the executor is initialized before it reads or writes
 * the manager's sessionId and session.
 */
package haas;

public final class SessionUpdateTask implements Runnable {

   public final String sessionName;
   public final String sessionId;
   public final String sessionClass;
   public final long timestamp;
   public final ClientOwner owner;

   public SessionUpdateTask(ClientOwner owner, String sessionName, String sessionId, String sessionClass, long timestamp) {
      this.sessionName = sessionName;
      this.sessionId = sessionId;
      this.sessionClass = sessionClass;
      this.timestamp = timestamp;
      this.owner = owner;
   }

   @Override
   public final void run() {
      String id = this.sessionId;
      ClientOwner owner = this.owner;
      String name = this.sessionName;
      // With no name, the id is adopted only when no session id is set or it already matches, and
      // then the stored session is cleared. E.g. a current id "a" and a new id "b" leave both
      // fields unchanged.
      if(name == null) {
         MeasurementManager2 manager = owner.manager;
         manager.getExecutor().assertInitialized();
         String current = manager.sessionId;
         if(current == null || current.equals(id)) {
            manager.sessionId = id;
            manager.session = null;
         }
         return;
      }

      // With a name, the new SessionData replaces the stored session, and the id is set whatever
      // the current id is.
      SessionData data = new SessionData(this.timestamp, this.sessionClass, name);
      MeasurementManager2 manager = owner.manager;
      manager.getExecutor().assertInitialized();
      String current = manager.sessionId;
      if(current != null) {
         current.equals(id);
      }

      manager.sessionId = id;
      manager.session = data;
   }
}
