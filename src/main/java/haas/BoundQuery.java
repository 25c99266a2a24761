/*
 * Pairs an SQL string with optional positional arguments and copies those arguments into a
 * SqlProgram on request. bindTo hands the array to ArgBinder.bind, which walks it in order and
 * picks a bind call from each argument's runtime type, so array slot i becomes parameter i+1 in
 * the program.
 */
package haas;

public final class BoundQuery implements SqlQuery {

    public final String query;
    /**
     * May be null, as the one-argument constructor passes; ArgBinder then binds nothing.
     */
    public final Object[] bindArgs;

    public BoundQuery(String query, Object[] bindArgs) {
        NullChecks.requireParam("query", query);
        this.query = query;
        this.bindArgs = bindArgs;
    }

    @Override
    public final void bindTo(final SqlProgram program) {
        BoundQuery.ArgBinder.bind(program, this.bindArgs);
    }
    @Override
    public final String getQuery() {
        return this.query;
    }

    public BoundQuery(String query) {
        this(query, null);
    }

    public static final class ArgBinder {

        /**
         * Parameter indexes are 1-based, so args[0] binds at 1 and args[2] at 3. Float widens to
         * double, and every integral type and Boolean widen to long (true to 1, false to 0). A
         * type not listed stops the loop with IllegalArgumentException, after the earlier
         * arguments have already been bound.
         */
        public static void bind(final SqlProgram program, final Object[] args) {
            if(args == null) {
                return;
            }

            int length = args.length;
            int index = 0;
            while(index < length) {
                Object arg = args[index];
                // Incremented before the bind calls so that they see the 1-based position.
                ++index;

                if(arg == null) {
                    program.bindNull(index);
                }
                else {
                    if(arg instanceof byte[]) {
                        program.bindBlob(((byte[])arg), index);
                    }
                    else if(arg instanceof Float) {
                        program.bindDouble(index, ((double)((Number)arg).floatValue()));
                    }
                    else if(arg instanceof Double) {
                        program.bindDouble(index, ((Number)arg).doubleValue());
                    }
                    else if(arg instanceof Long) {
                        program.bindLong(index, ((long)((Number)arg).longValue()));
                    }
                    else if(arg instanceof Integer) {
                        program.bindLong(index, ((long)((Number)arg).intValue()));
                    }
                    else if(arg instanceof Short) {
                        program.bindLong(index, ((long)((Number)arg).shortValue()));
                    }
                    else if(arg instanceof Byte) {
                        program.bindLong(index, ((long)((Number)arg).byteValue()));
                    }
                    else if(arg instanceof String) {
                        program.bindString(index, ((String)arg));
                    }
                    else if(arg instanceof Boolean) {
                        program.bindLong(index, (((Boolean)arg).booleanValue() ? 1L : 0L));
                    }
                    else {
                        throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
                    }
                }
            }
        }
    }
}
