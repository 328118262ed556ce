/*
 * Event carrying the isMime flag and a gender code for a personal page title.
 */
package com.galneria.app.data.event;

public class PersonalTitleEvent {

    public boolean isMime;

    public int gender;

    public PersonalTitleEvent(boolean isMime, int gender) {
        this.isMime = isMime;
        this.gender = gender;
    }
}
