/*
 * Adapts UnknownFields to the schema operations for a message's unrecognized fields. The add
 * methods append tagged values, the get and set methods move the object in and out of a
 * GeneratedMessage, and the rest merge, size, freeze and write it. A message can hold the shared
 * DEFAULT_INSTANCE, which getBuilderFromMessage swaps for a fresh object.
 */
package haas;

import java.util.Arrays;

public final class ProtoUnknownFieldsHelper extends UnknownFieldsSchema {
   /**
    * Each tag packs the field number above the 3-bit protobuf wire type: 5 for fixed32, 1 for
    * fixed64, 3 for group start, 2 for length-delimited and 0 for varint. Example: field 5 as
    * fixed32 gives 5 << 3 | 5 = 45.
    */
   @Override
   public final void addFixed32(int number, int value, Object fields) {
      ((UnknownFields)fields).storeField(number << 3 | 5, value);
   }

   @Override
   public final void addFixed64(int number, long value, Object fields) {
      ((UnknownFields)fields).storeField(number << 3 | 1, value);
   }

   @Override
   public final void addGroup(int number, Object fields, Object group) {
      ((UnknownFields)fields).storeField(number << 3 | 3, (UnknownFields)group);
   }

   @Override
   public final void addLengthDelimited(Object fields, int number, ByteSequence value) {
      ((UnknownFields)fields).storeField(number << 3 | 2, value);
   }

   @Override
   public final void addVarint(int number, long value, Object fields) {
      ((UnknownFields)fields).storeField(number << 3, value);
   }

   @Override
   public final UnknownFields getBuilderFromMessage(Object message) {
      GeneratedMessage generated = (GeneratedMessage)message;
      UnknownFields unknownFields = generated.unknownFields;
      // Replacing the shared default before returning keeps additions out of the object that other
      // messages also point to.
      if (unknownFields == UnknownFields.DEFAULT_INSTANCE) {
         unknownFields = new UnknownFields();
         generated.unknownFields = unknownFields;
      }

      return unknownFields;
   }

   @Override
   public final UnknownFields getFromMessage(Object message) {
      return ((GeneratedMessage)message).unknownFields;
   }

   @Override
   public final int getSerializedSize(Object fields) {
      return ((UnknownFields)fields).getSerializedSize();
   }

   @Override
   public final int getSerializedSizeAsMessageSet(Object fields) {
      UnknownFields unknownFields = (UnknownFields)fields;
      // A value of -1 means the size has not been computed yet; once computed, it is cached on the
      // object.
      int size = unknownFields.memoizedSerializedSize;
      if (size == -1) {
         size = 0;

         for(int i = 0; i < unknownFields.count; ++i) {
            int fieldNumber = unknownFields.tags[i] >>> 3;
            ByteSequence value = (ByteSequence)unknownFields.objects[i];
            // Each entry is sized as a MessageSet item: start and end group tags for field 1, the
            // type id as uint32 field 2, and the value as bytes field 3. Example: field number 100
            // with a 10-byte value costs 2 + (1 + 1) + (1 + 1 + 10) = 16 bytes.
            int tagsSize = CodedOutput.computeTagSize(1) * 2;
            int numberSize = CodedOutput.computeUInt32Size(2, fieldNumber) + tagsSize;
            size += CodedOutput.computeBytesSize(3, value) + numberSize;
         }

         unknownFields.memoizedSerializedSize = size;
      }

      return size;
   }

   @Override
   public final void makeImmutable(Object message) {
      ((GeneratedMessage)message).unknownFields.isMutable = false;
   }

   @Override
   public final UnknownFields merge(Object message, Object other) {
      UnknownFields target = (UnknownFields)message;
      UnknownFields source = (UnknownFields)other;
      UnknownFields empty = UnknownFields.DEFAULT_INSTANCE;
      // When source equals the default instance, target is returned unchanged.
      if (!empty.equals(source)) {
         if (empty.equals(target)) {
            // A default target is not written to; instead, a new mutable UnknownFields receives
            // the concatenated tags and values.
            int count = target.count + source.count;
            int[] tags = Arrays.copyOf(target.tags, count);
            System.arraycopy(source.tags, 0, tags, target.count, source.count);
            Object[] objects = Arrays.copyOf(target.objects, count);
            System.arraycopy(source.objects, 0, objects, target.count, source.count);
            target = new UnknownFields(count, tags, objects, true);
         } else if (!source.equals(empty)) {
            // Appending in place needs a mutable target. ensureCapacity grows the arrays before
            // the copies, and count is updated only after both copies.
            if (!target.isMutable) {
               throw new UnsupportedOperationException();
            }

            int count = target.count + source.count;
            target.ensureCapacity(count);
            System.arraycopy(source.tags, 0, target.tags, target.count, source.count);
            System.arraycopy(source.objects, 0, target.objects, target.count, source.count);
            target.count = count;
         }
      }

      return target;
   }

   @Override
   public final UnknownFields newBuilder() {
      return new UnknownFields();
   }

   @Override
   public final void setBuilderToMessage(Object message, Object fields) {
      ((GeneratedMessage)message).unknownFields = (UnknownFields)fields;
   }

   @Override
   public final void setToMessage(Object message, Object fields) {
      ((GeneratedMessage)message).unknownFields = (UnknownFields)fields;
   }

   @Override
   public final UnknownFields toImmutable(Object fields) {
      UnknownFields unknownFields = (UnknownFields)fields;
      // Freezes the same object rather than a copy.
      unknownFields.isMutable = false;
      return unknownFields;
   }

   @Override
   public final void writeAsMessageSetTo(Object fields, FieldWriter writer) {
      UnknownFields unknownFields = (UnknownFields)fields;

      for(int i = 0; i < unknownFields.count; ++i) {
         int fieldNumber = unknownFields.tags[i] >>> 3;
         Object value = unknownFields.objects[i];
         CodedOutputWriter outputWriter = (CodedOutputWriter)writer;
         // Raw byte values are written as raw MessageSet extensions; anything else is cast to
         // ProtoMessage.
         if (value instanceof ByteSequence) {
            outputWriter.output.writeRawMessageSetExtension(fieldNumber, (ByteSequence)value);
         } else {
            outputWriter.output.writeMessageSetExtension(fieldNumber, (ProtoMessage)value);
         }
      }

   }

   @Override
   public final void writeTo(Object fields, FieldWriter writer) {
      ((UnknownFields)fields).writeTo(writer);
   }
}
