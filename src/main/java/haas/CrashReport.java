/*
 * Describes a crash report as a tree of immutable value types. The report holds app and build
 * identifiers, an optional native files payload, exit info and a Session. The Session holds
 * application, device, OS and user records and a list of Events, and each Event's Execution
 * carries threads, frames, exceptions, signals and loaded binaries. The @AutoValue annotations
 * mark these abstract types for generated implementations, and the toBuilder methods return
 * CrashReportValue and SessionValue builders. withEventData copies the report with the session's
 * end time, crash flag and, optionally, its user replaced.
 */
package haas;

import com.google.auto.value.AutoValue;

import java.nio.charset.Charset;
import java.util.List;

@AutoValue
public abstract class CrashReport {
   /**
    * forName cannot fail here, because every Java platform must support UTF-8.
    */
   public static final Charset UTF8 = Charset.forName("UTF-8");


   /**
    * The same ExitInfo type also appears inside an event's Execution, so a process-exit record
    * fits at either level.
    */
   public abstract CrashReport.ExitInfo getAppExitInfo();

   public abstract String getAppQualitySessionId();

   public abstract String getBuildVersion();

   public abstract String getDisplayVersion();

   public abstract String getAuthToken();

   public abstract String getInstallationId();

   public abstract String getAppId();

   public abstract String getInstallationUuid();

   public abstract CrashReport.FilesPayload getNdkPayload();

   public abstract int getPlatform();

   public abstract String getSdkVersion();

   /**
    * withEventData does not use this getter; it reads the session through the CrashReportValue
    * field.
    */
   public abstract CrashReport.Session getSession();

   public abstract CrashReportValue.Builder toBuilder();

   /**
    * Casts this to CrashReportValue, so it works only on that implementation. With no session, the
    * result is a rebuilt copy with nothing changed. Otherwise the session is rebuilt with endedAt
    * and crashed overwritten, and with its user replaced only when userId is non-null. Example:
    * withEventData(1700, null, true) on a session that has a user keeps that user, sets endedAt to
    * 1700 and sets crashed to true.
    */
   public final CrashReportValue withEventData(long endedAt, String userId, boolean crashed) {
      CrashReportValue.Builder builder = this.toBuilder();
      Session session = ((CrashReportValue)this).session;
      if (session != null) {
         SessionValue.Builder sessionBuilder = session.toBuilder();
         sessionBuilder.endedAt = endedAt;
         sessionBuilder.crashed = crashed;
         sessionBuilder.setMask |= 2;
         if (userId != null) {
            sessionBuilder.user = new UserValue(userId);
         }

         builder.session = sessionBuilder.build();
      }

      return builder.build();
   }

   @AutoValue
   public abstract static class ExitInfo {

      @AutoValue
      public abstract static class BuildIdMapping {

         public abstract String getArch();

         public abstract String getBuildId();

         public abstract String getLibraryName();
      }

      /**
       * Declares no setter methods, so new values go through the builder types that toBuilder
       * returns.
       */
      @AutoValue.Builder
      public abstract static class Builder {
      }

      /**
       * One entry per native library, each giving an architecture, a build id and a library name.
       */
      public abstract List<BuildIdMapping> getBuildIdMappings();

      public abstract int getImportance();

      public abstract int getPid();

      public abstract String getProcessName();

      public abstract long getPss();

      public abstract int getReasonCode();

      public abstract long getRss();

      public abstract long getTimestamp();

      public abstract String getTraceFile();
   }

   @AutoValue.Builder
   public abstract static class Builder {
   }

   @AutoValue
   public abstract static class CustomAttribute {

      public abstract String getKey();

      public abstract String getValue();
   }

   /**
    * Groups files, each a filename with raw byte contents, under an organization id.
    */
   @AutoValue
   public abstract static class FilesPayload {

      public abstract List<CrashReport.FilesPayload.File> getFiles();

      public abstract String getOrgId();

      @AutoValue
      public abstract static class File {

         public abstract byte[] getContents();

         public abstract String getFilename();
      }
   }

   @AutoValue
   public abstract static class Session {

      public abstract Session.Application getApp();

      public abstract String getAppQualitySessionId();

      public abstract Session.Device getDevice();

      /**
       * A boxed Long, so the end time can be absent; withEventData fills it in.
       */
      public abstract Long getEndedAt();

      public abstract List<Session.Event> getEvents();

      public abstract String getGenerator();

      public abstract int getGeneratorType();

      public abstract String getIdentifier();

      public abstract Session.OperatingSystem getOs();

      public abstract long getStartedAt();

      public abstract Session.User getUser();

      public abstract boolean isCrashed();

      /**
       * Returns the SessionValue builder that withEventData uses to rewrite endedAt, crashed and
       * user.
       */
      public abstract SessionValue.Builder toBuilder();

      @AutoValue
      public abstract static class Application {

         public abstract String getDevelopmentPlatform();

         public abstract String getDevelopmentPlatformVersion();

         public abstract String getDisplayVersion();

         public abstract String getIdentifier();

         public abstract String getInstallationUuid();

         public abstract Session.Application.Organization getOrganization();

         public abstract String getVersion();

         @AutoValue
         public abstract static class Organization {
         }
      }

      @AutoValue.Builder
      public abstract static class Builder {
      }

      @AutoValue
      public abstract static class Device {

         public abstract int getArch();

         public abstract int getCores();

         public abstract long getDiskSpace();

         public abstract String getManufacturer();

         public abstract String getModel();

         public abstract String getModelClass();

         public abstract long getRam();

         public abstract int getState();

         public abstract boolean isSimulator();

         @AutoValue.Builder
         public abstract static class Builder {
         }
      }

      /**
       * One record per event, tagged by a type string and a timestamp, with app, device, log and
       * rollout parts.
       */
      @AutoValue
      public abstract static class Event {

         public abstract Session.Event.Application getApp();

         public abstract Session.Event.Device getDevice();

         public abstract Session.Event.Log getLog();

         public abstract Session.Event.RolloutsState getRollouts();

         public abstract long getTimestamp();

         public abstract String getType();

         @AutoValue
         public abstract static class Application {

            public abstract List<Session.Event.Application.ProcessDetails> getAppProcessDetails();

            /**
             * A boxed Boolean, unlike the primitive fields, so the background state can be left
             * unset.
             */
            public abstract Boolean getBackground();

            public abstract Session.Event.Application.ProcessDetails getCurrentProcessDetails();

            /**
             * Custom attributes and internal keys share the key-value CustomAttribute type but are
             * kept in separate lists.
             */
            public abstract List<CrashReport.CustomAttribute> getCustomAttributes();

            public abstract Session.Event.Application.Execution getExecution();

            public abstract List<CrashReport.CustomAttribute> getInternalKeys();

            public abstract int getUiOrientation();

            /**
             * Returns an EventApplicationValue builder for copying this application record with
             * changes.
             */
            public abstract EventApplicationValue.Builder toBuilder();

            /**
             * Collects thread stacks, the exception chain, the signal, loaded binary images and
             * exit info for an event.
             */
            @AutoValue
            public abstract static class Execution {

               public abstract CrashReport.ExitInfo getAppExitInfo();

               public abstract List<Session.Event.Application.Execution.BinaryImage> getBinaries();

               public abstract Session.Event.Application.Execution.ExceptionInfo getException();

               public abstract Session.Event.Application.Execution.Signal getSignal();

               public abstract List<Session.Event.Application.Execution.ThreadInfo> getThreads();

               @AutoValue
               public abstract static class ThreadInfo {

                  /**
                   * The Frame type here is shared with ExceptionInfo, so changing Frame affects
                   * both.
                   */
                  public abstract List<Session.Event.Application.Execution.ThreadInfo.Frame> getFrames();

                  public abstract int getImportance();

                  public abstract String getName();

                  @AutoValue
                  public abstract static class Frame {

                     public abstract String getFile();

                     public abstract int getImportance();

                     public abstract long getOffset();

                     public abstract long getPc();

                     public abstract String getSymbol();

                     @AutoValue.Builder
                     public abstract static class Builder {
                     }
                  }
               }

               @AutoValue
               public abstract static class Signal {

                  public abstract long getAddress();

                  public abstract String getCode();

                  public abstract String getName();
               }

               @AutoValue
               public abstract static class BinaryImage {

                  public abstract long getBaseAddress();

                  public abstract String getName();

                  public abstract long getSize();

                  public abstract String getUuid();
               }

               @AutoValue
               public abstract static class ExceptionInfo {

                  /**
                   * Returns another ExceptionInfo, so causes nest as a chain of the same type.
                   */
                  public abstract Session.Event.Application.Execution.ExceptionInfo getCausedBy();

                  public abstract List<Session.Event.Application.Execution.ThreadInfo.Frame> getFrames();

                  public abstract int getOverflowCount();

                  public abstract String getReason();

                  public abstract String getType();
               }
            }

            @AutoValue.Builder
            public abstract static class Builder {
            }

            /**
             * Describes one process by pid, name and importance, with a flag for the default
             * process. It is used both for the current process and for the full process list.
             */
            @AutoValue
            public abstract static class ProcessDetails {

               public abstract int getImportance();

               public abstract int getPid();

               public abstract String getProcessName();

               public abstract boolean isDefaultProcess();

               @AutoValue.Builder
               public abstract static class Builder {
               }
            }
         }

         @AutoValue.Builder
         public abstract static class Builder {
         }

         @AutoValue
         public abstract static class Device {

            /**
             * A boxed Double, so the battery level can be missing while the other device readings
             * are primitives.
             */
            public abstract Double getBatteryLevel();

            public abstract int getBatteryVelocity();

            public abstract long getDiskUsed();

            public abstract int getOrientation();

            public abstract long getRamUsed();

            public abstract boolean isProximityOn();

            @AutoValue.Builder
            public abstract static class Builder {
            }
         }

         @AutoValue
         public abstract static class Log {

            public abstract String getContent();
         }

         /**
          * Wraps a list of assignments, each giving a parameter key and value, a rollout and
          * variant id pair, and a template version.
          */
         @AutoValue
         public abstract static class RolloutsState {

            public abstract List<Session.Event.RolloutAssignment> getRolloutAssignments();
         }

         @AutoValue
         public abstract static class RolloutAssignment {

            public abstract String getParameterKey();

            public abstract String getParameterValue();

            public abstract Session.Event.RolloutAssignment.RolloutVariant getRolloutVariant();

            public abstract long getTemplateVersion();

            @AutoValue.Builder
            public abstract static class Builder {
            }

            @AutoValue
            public abstract static class RolloutVariant {

               public abstract String getRolloutId();

               public abstract String getVariantId();
            }
         }
      }

      @AutoValue
      public abstract static class OperatingSystem {

         public abstract String getBuildVersion();

         public abstract int getPlatform();

         public abstract String getVersion();

         public abstract boolean isJailbroken();

         @AutoValue.Builder
         public abstract static class Builder {
         }
      }

      @AutoValue
      public abstract static class User {

         public abstract String getIdentifier();
      }
   }
}
