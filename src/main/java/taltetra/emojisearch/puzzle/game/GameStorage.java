/*
 * Keeps the player's progress and unlocks in one lazily loaded singleton. This covers level,
 * points, extra hearts, the ads-free flag, the background, unlocked sets, backgrounds, gestures
 * and per-stage emojis. The whole object is serialized to JSON with Gson into a private
 * SharedPreferences entry. getInstance must run first, because it assigns the static preferences
 * that save uses. Each setter or add method changes a field and then rewrites the entire object.
 * Collection fields are created on first access by their getters, so a stored record that lacks
 * them still yields usable lists.
 */
package taltetra.emojisearch.puzzle.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import taltetra.emojisearch.R;
import taltetra.emojisearch.application.MyApp;
import taltetra.emojisearch.puzzle.Emoji;
import taltetra.emojisearch.puzzle.Emoji.Sets;
import taltetra.emojisearch.store.managers.AdsManager;

public class GameStorage {

    public static final String CLASS_NAME = "GameStorage";
    public int level = 1;
    public int points = 0;
    public boolean adsFree;
    public int background = R.drawable.wall;
    private ArrayList<Sets> sets;
    private ArrayList<Integer> backgrounds;
    private ArrayList<Integer> gestures;
    private Sets selectedSet;
    /**
     * Static, so Gson leaves it out of the JSON. getInstance sets it, and save needs it.
     */
    private static SharedPreferences sharedPref;

    private static GameStorage instance;

    private String[] stagesEmojis;

    public int extraHearts;

    public void setExtraHearts(int extraHearts) {
        this.extraHearts = extraHearts;
        save();
    }

    public String[] getStagesEmojis() {
        if (stagesEmojis == null) {
            // Fixed at 100 slots, so getStageEmoji only accepts indexes 0 to 99.
            stagesEmojis = new String[100];
        }
        return stagesEmojis;
    }

    public String getStageEmoji(int i) {
        if (getStagesEmojis()[i] == null) {
            // An empty slot is filled once with the first emoji of the currently selected set and
            // then saved. Changing the set later does not alter stages that have already been
            // read.
            getStagesEmojis()[i] = (String) Emoji.getSet(getSelectedSet())[0];
            save();
        }
        return getStagesEmojis()[i];
    }

    public void setAdsFree(boolean adsFree) {
        // Copies the flag into the ads manager before storing it here.
        AdsManager.get().adsFree = adsFree;
        this.adsFree = adsFree;
        save();
    }

    public ArrayList<Integer> getBackgrounds() {
        if (backgrounds == null) {
            backgrounds = new ArrayList<>();
        }
        return backgrounds;
    }

    public void addBackgrounds(Integer backgroundId) {
        getBackgrounds().add(backgroundId);
        save();
    }

    public Sets getSelectedSet() {
        if (selectedSet == null) {
            selectedSet = Sets.EMOJI1;
        }
        return selectedSet;
    }

    public void setSelectedSet(Sets selectedSet) {
        this.selectedSet = selectedSet;
        save();
    }

    public ArrayList<Sets> getSets() {
        if (sets == null) {
            sets = new ArrayList<>();
            sets.add(Sets.EMOJI1);
        }
        return sets;
    }

    public ArrayList<Integer> getGestures() {
        if (gestures == null) {
            gestures = new ArrayList<>();
        }
        return gestures;
    }


    public void addSet(Sets set) {
        getSets().add(set);
        save();
    }

    public void addGestures(Integer gesture) {
        getGestures().add(gesture);
        save();
    }

    public void removeGestures(Integer gesture) {
        // remove(Integer) removes by value, not by position, and drops only the first match.
        getGestures().remove(gesture);
        save();
    }

    public static GameStorage getInstance() {
        if (instance == null) {
            Gson gson = new Gson();
            sharedPref = MyApp.mContext.getSharedPreferences(CLASS_NAME, Context.MODE_PRIVATE);
            String json = sharedPref.getString(CLASS_NAME, "");
            GameStorage storage = gson.fromJson(json, GameStorage.class);
            // When nothing has been stored, fromJson yields null, and a fresh instance with the
            // field defaults is used instead.
            if (storage == null) {
                storage = new GameStorage();
            }
            instance = storage;
        }
        return instance;
    }

    public void setBackground(int background) {
        this.background = background;
        save();
    }

    public void setPoints(int points) {
        this.points = points;
        save();
    }

    public void addPoints() {
        points++;
        save();
    }

    public void addPoints(int num) {
        points += num;
        save();
    }

    public void setLevel(int level) {
        this.level = level;
        save();
    }

    public void save() {
        Gson gson = new Gson();
        try {
            String json = gson.toJson(this);
            Log.i(CLASS_NAME, "save: " + json);
            // commit writes synchronously on the calling thread. A ConcurrentModificationException
            // raised while serializing is caught, and that save is skipped.
            sharedPref.edit().putString(CLASS_NAME, json).commit();
        } catch (ConcurrentModificationException ex) {
            ex.printStackTrace();
        }
    }
}
