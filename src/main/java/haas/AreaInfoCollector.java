/*
 * Turns each accepted Area into a new AreaInfo carrying its name() and code, and appends it to the
 * list passed to the constructor.
 */
package haas;

import java.util.ArrayList;
import java.util.function.Consumer;

import jp.co.weltalin.android.emg.model.AreaInfo;

    public final class AreaInfoCollector implements Consumer {
        public final ArrayList areas;

        public AreaInfoCollector(ArrayList areas) {
            this.areas = areas;
        }

        @Override
        public final void accept(Object area2) {
            // Any argument that is not an Area fails here with a ClassCastException.
            final Area area = (Area) area2;
            AreaInfo info = new AreaInfo();
            info.name = (area.name());
            info.jis = (area.code);
            areas.add(info);
        }
    }
