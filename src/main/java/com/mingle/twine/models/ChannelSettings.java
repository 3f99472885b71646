/*
 * Holds the choices that a channel offers for profile fields, filled by Gson from the user's JSON.
 * Getters return the stored lists as they are, and a list absent from the JSON stays null.
 */
package com.mingle.twine.models;

import java.util.List;

/** The choices that the user's channel offers for each profile field. */
public class ChannelSettings {
    private List<String> genders;
    private List<String> lookingForGenders;
    private List<String> countries;
    /**
     * Religions, seriousness levels and ethnicities pair a stored value with a shown name, unlike
     * the plain-string lists above.
     */
    private List<AvailableItem> religions;
    private List<AvailableItem> religionSeriousness;
    private List<AvailableItem> ethnicities;
    private List<Integer> distances;

    public List<String> getGenders() {
        return genders;
    }

    public List<String> getLookingForGenders() {
        return lookingForGenders;
    }

    public List<String> getCountries() {
        return countries;
    }

    public List<AvailableItem> getReligions() {
        return religions;
    }

    public List<AvailableItem> getReligionSeriousness() {
        return religionSeriousness;
    }

    public List<AvailableItem> getEthnicities() {
        return ethnicities;
    }

    public List<Integer> getDistances() {
        return distances;
    }
}
