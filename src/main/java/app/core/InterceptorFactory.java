/*
 * Builds a ComponentList of Quirk objects, adding one for each quirk whose static isSupported
 * check accepts the given CameraCharacteristicsReader. The twelve checks run in fixed order, so
 * the list always follows Quirk01 through Quirk12 order, skipping those that fail; a reader
 * matching none yields an empty list.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class InterceptorFactory {

    public static ComponentList buildInterceptors(String tag, CameraCharacteristicsReader reader) {
        List<Marker4> extraInterceptors = new ArrayList<>();

        if (Quirk01.isSupported(reader)) {
            // Quirk01 and Quirk04 receive the reader in their constructors; every other quirk is
            // built without arguments.
            extraInterceptors.add(new Quirk01(reader));
        }

        if (Quirk02.isSupported(reader)) {
            extraInterceptors.add(new Quirk02());
        }

        if (Quirk03.isSupported(reader)) {
            extraInterceptors.add(new Quirk03());
        }

        if (Quirk04.isSupported(reader)) {
            extraInterceptors.add(new Quirk04(reader));
        }

        if (Quirk05.isSupported(reader)) {
            extraInterceptors.add(new Quirk05());
        }

        if (Quirk06.isSupported(reader)) {
            extraInterceptors.add(new Quirk06());
        }

        if (Quirk07.isSupported(reader)) {
            extraInterceptors.add(new Quirk07());
        }

        if (Quirk08.isSupported(reader)) {
            extraInterceptors.add(new Quirk08());
        }

        if (Quirk09.isSupported(reader)) {
            extraInterceptors.add(new Quirk09());
        }

        if (Quirk10.isSupported(reader)) {
            extraInterceptors.add(new Quirk10());
        }

        if (Quirk11.isSupported(reader)) {
            extraInterceptors.add(new Quirk11());
        }

        if (Quirk12.isSupported(reader)) {
            extraInterceptors.add(new Quirk12());
        }

        return new ComponentList(extraInterceptors);
    }

}
