/*
 * Handles file paths stored as UTF-8 bytes, accepting slash and backslash separators, Windows
 * drive letters and UNC roots. resolve joins a child onto a parent unless the child is already
 * rooted. normalize then rebuilds the joined bytes: it keeps the root, drops empty and "."
 * segments, and can collapse ".." against earlier segments. getVolumeRootLength, getRoot and the
 * separator helpers supply the decisions these two methods need.
 */
package haas;

import java.util.ArrayList;

public final class PathsKt {
    public static final Bytes SLASH;
    public static final Bytes BACKSLASH;
    public static final Bytes BACKSLASH_SLASH;
    public static final Bytes DOT;
    public static final Bytes DOT_DOT;

    static {
        Bytes empty = Bytes.EMPTY;

        SLASH = Bytes.Companion.encodeUtf8("/");
        BACKSLASH = Bytes.Companion.encodeUtf8("\\");
        BACKSLASH_SLASH = Bytes.Companion.encodeUtf8("/\\");
        DOT = Bytes.Companion.encodeUtf8(".");
        DOT_DOT = Bytes.Companion.encodeUtf8("..");
    }

    /**
     * Returns the root prefix length, or -1 for a relative or empty path. For example "/a" and
     * "\a" give 1, "C:\x" gives 3 and "C:x" gives -1. "\\srv\share" gives 5, the next backslash
     * after index 2, and "\\srv" gives its full length 5.
     */
    public static final int getVolumeRootLength(FilePath j) {
        int size = j.bytes.size();
        int result = -1;
        if(size != 0) {
            Bytes bytes = j.bytes;
            if(bytes.byteAt(0) != 47) {
                if(bytes.byteAt(0) != 92) {
                    // Drive letter root such as "C:\"
                    if(bytes.size() > 2 && bytes.byteAt(1) == 58 && bytes.byteAt(2) == 92) {
                        char drive = ((char)bytes.byteAt(0));
                        // Accepts 'a' to 'z' and 'A' to 'Z', written with the exclusive bounds '{'
                        // and '['.
                        if(('a' <= drive && drive < '{') || ('A' <= drive && drive < '[')) {
                            return 3;
                        }
                    }
                    return result;
                }

                // UNC root such as "\\server"
                if(bytes.size() > 2 && bytes.byteAt(1) == 92) {
                    Bytes backslash = PathsKt.BACKSLASH;
                    Intrinsics.checkNotNullParameter("other", backslash);
                    int index = bytes.indexOf(backslash.data, 2);
                    return index == -1 ? bytes.size() : index;
                }
            }
            // Reached for any leading slash, and for a leading backslash not followed by a UNC
            // name, such as the two-byte "\\".
            result = 1;
        }
        return result;
    }

    /**
     * A child with a root or a volume letter replaces the parent entirely. Otherwise the joining
     * separator is slash if the parent contains one, then backslash, then the child's, then the
     * platform default. For example "a/b" with "c" becomes "a/b/c" before normalizing.
     */
    public static final FilePath resolve(FilePath j, FilePath j2, boolean shouldNormalize) {
        Intrinsics.checkNotNullParameter("<this>", j);
        Intrinsics.checkNotNullParameter("child", j2);
        if(PathsKt.getVolumeRootLength(j2) != -1 || j2.volumeLetter() != null) {
            return j2;
        }

        Bytes separator = PathsKt.getRoot(j);
        if(separator == null) {
            separator = PathsKt.getRoot(j2);
            if(separator == null) {
                separator = PathsKt.separatorOf(FilePath.SEPARATOR);
            }
        }

        ByteQueue buffer = new ByteQueue();
        buffer.append(j.bytes);
        // An empty parent adds no separator, so resolving "x" onto "" gives "x", not "/x".
        if(buffer.size > 0L) {
            buffer.append(separator);
        }

        buffer.append(j2.bytes);
        return PathsKt.normalize(buffer, shouldNormalize);
    }

    /**
     * Returns slash when any slash appears anywhere, else backslash when any appears, else null,
     * so a path mixing both counts as slash-separated.
     */
    public static final Bytes getRoot(FilePath j) {
        Bytes bytes = j.bytes;
        Bytes separator = PathsKt.SLASH;
        if(Bytes.firstIndexOf(bytes, separator) == -1) {
            separator = PathsKt.BACKSLASH;
            if(Bytes.firstIndexOf(j.bytes, separator) == -1) {
                separator = null;
            }
        }

        return separator;
    }

    /**
     * Leading separators are consumed and the first one fixes the output separator. Two or more
     * leading backslashes mark a UNC path, which keeps two; any other leading run keeps one, so
     * "///a" becomes "/a".
     */
    public static final FilePath normalize(ByteQueue source, boolean shouldNormalize) {
        ByteQueue result = new ByteQueue();
        Bytes separator = null;
        int index = 0;
        int leadingSlashes = 0;
        while(source.startsWith(PathsKt.SLASH) || source.startsWith(PathsKt.BACKSLASH)) {
            byte separatorByte = source.readByte();
            if(separator == null) {
                separator = PathsKt.toSeparator(separatorByte);
            }
            ++leadingSlashes;
        }

        Bytes backslash = PathsKt.BACKSLASH;
        boolean windowsUnc = leadingSlashes >= 2 && Intrinsics.areEqual(separator, backslash);

        Bytes anySlash = PathsKt.BACKSLASH_SLASH;
        if(windowsUnc) {
            Intrinsics.checkNotNull(separator);
            result.append(separator);
            result.append(separator);
        }
        else if(leadingSlashes > 0) {
            Intrinsics.checkNotNull(separator);
            result.append(separator);
        }
        else {
            long limit = source.indexOfAny(anySlash);
            if(separator == null) {
                if(limit == -1L) {
                    separator = PathsKt.separatorOf(FilePath.SEPARATOR);
                }
                else {
                    // A relative path takes its separator from its first slash or backslash, or
                    // the platform default if it has none.
                    separator = PathsKt.toSeparator(source.getByte(limit));
                }
            }

            // Keep a leading drive letter such as "C:" or "C:\"
            if(Intrinsics.areEqual(separator, backslash) && source.size >= 2L && source.getByte(1L) == 58) {
                char drive = ((char)source.getByte(0L));
                if(('a' <= drive && drive < '{') || ('A' <= drive && drive < '[')) {
                    // A separator right after the colon means a "C:\" prefix, so three bytes are
                    // copied; "C:foo" copies only "C:".
                    if(limit == 2L) {
                        result.write(source, 3L);
                    }
                    else {
                        result.write(source, 2L);
                    }
                }
            }
        }

        // Any kept root or drive prefix makes the path absolute for ".." handling, including
        // "C:foo".
        boolean absolute = result.size > 0L;

        ArrayList segments = new ArrayList();
        Bytes dot;
        while(true) {
            boolean exhausted = source.exhausted();
            dot = PathsKt.DOT;
            if(exhausted) {
                break;
            }
            long limit = source.indexOfAny(anySlash);
            Bytes part;
            if(limit == -1L) {
                part = source.readBytes(source.size);
            }
            else {
                part = source.readBytes(limit);
                source.readByte();
            }

            Bytes dotDot = PathsKt.DOT_DOT;
            if(Intrinsics.areEqual(part, dotDot)) {
                // A ".." right under a root is dropped, so "/../a" becomes "/a".
                if(absolute && segments.isEmpty()) {
                    continue;
                }

                // With shouldNormalize, ".." removes the previous segment unless a relative path
                // has nothing real before it. So "a/b/../c" gives "a/c" while "../../x" stays.
                // Without shouldNormalize every other ".." is kept.
                if(shouldNormalize && (absolute || !segments.isEmpty() && !Intrinsics.areEqual(CollectionUtils.last(segments), dotDot))) {
                    // In a UNC path the first segment after the root is never removed by "..".
                    if(windowsUnc && segments.size() == 1 || segments.isEmpty()) {
                        continue;
                    }

                    segments.remove(ListUtils.lastIndex(segments));
                    continue;
                }
                segments.add(part);
                continue;
            }
            // Skips "." and the empty parts left by repeated separators, so "a//./b" becomes
            // "a/b".
            if(!Intrinsics.areEqual(part, dot) && !Intrinsics.areEqual(part, Bytes.EMPTY)) {
                segments.add(part);
            }
        }

        int count = segments.size();
        for(; index < count; ++index) {
            if(index > 0) {
                result.append(separator);
            }

            result.append(((Bytes)segments.get(index)));
        }

        // An empty result becomes ".". For example, "a/.." with shouldNormalize first removes "a"
        // and so yields ".".
        if(result.size == 0L) {
            result.append(dot);
        }

        return new FilePath(result.readBytes(result.size));
    }

    /**
     * Only '/' and '\' bytes are accepted; any other byte throws IllegalArgumentException.
     */
    public static final Bytes toSeparator(byte b) {
        Bytes separator;
        if(b != 47) {
            if(b != 92) {
                throw new IllegalArgumentException(TextJoiner.afterPrefix(b, "not a directory separator: "));
            }

            separator = PathsKt.BACKSLASH;
        } else {
            separator = PathsKt.SLASH;
        }
        return separator;
    }

    /**
     * Any string other than "/" or "\" throws, so FilePath.SEPARATOR must be one of the two.
     */
    public static final Bytes separatorOf(String s) {
        Bytes separator;
        if(Intrinsics.areEqual(s, "/")) {
            separator = PathsKt.SLASH;
        } else {
            if(!Intrinsics.areEqual(s, "\\")) {
                throw new IllegalArgumentException(Checks.concat("not a directory separator: ", s));
            }
            separator = PathsKt.BACKSLASH;
        }
        return separator;
    }
}
