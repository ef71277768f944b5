/*
 * Keeps two ordered lists of ad items, a group list and a slot list, fills them from
 * configuration, loads them, and shows one of them when asked. initDefaults or one of the load
 * methods replaces a list and wires every new item to a single internal listener; the load methods
 * then start loading when ads are enabled. showGroup and showSlot pick an item by rotation, fall
 * back to the first loaded item and then to an external controller, and may reload the whole list.
 * The groupRunning and slotRunning flags they set decide whether a later close event reloads the
 * list again. The internal listeners pass events on to one caller-registered listener per kind.
 */
package elbeTix;

import android.text.TextUtils;

import com.appsflyer.ad.MaxRewardedController;
import com.appsflyer.ad.MaxInterstitialController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import velreNo.AltInterstitialAdapter;
import velreNo.AltRewardedAdapter;
import velreNo.MiscInterstitialAdapter;
import velreNo.MiscRewardedAdapter;
import codec.StringDecoder;
import env.AppEnvironment;
import adbase.GroupItem;
import adbase.GroupListener;
import adbase.SlotItem;
import adbase.SlotListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * WARNING. This class is NOT thread safe.
 */
public class AdManager {
    /**
     * Created lazily by getInstance with no synchronization.
     */
    private static AdManager instance = null;
    private final String logTag = StringDecoder.decode(new byte[]{}, "");
    /**
     * Set by the caller and may be null; each forwarding callback checks for null before calling
     * it.
     */
    private GroupListener groupListener;
    /**
     * List order matters: showGroup rotates through it from index 0 and showGroupFallback takes
     * the first loaded item.
     */
    private List<GroupItem> groupItems = null;
    /**
     * Written only by showGroup; true only when the last showGroup call reloaded all items, and it
     * lets refreshGroups reload again after a close.
     */
    private boolean groupRunning = false;

    /**
     * Same role as groupListener, for slot events.
     */
    private SlotListener slotListener;
    /**
     * Same ordering rules as groupItems, used by showSlot and showSlotFallback.
     */
    private List<SlotItem> slotItems = null;
    /**
     * Written only by showSlot; gates refreshSlots in the same way groupRunning gates
     * refreshGroups.
     */
    private boolean slotRunning = false;

    /**
     * Builds both lists and both forwarding listeners before any item exists, because every item
     * created later is given groupEvents or slotEvents.
     */
    private AdManager() {
        groupItems = new ArrayList<GroupItem>();
        // Each callback reads getGroupListener() when the event fires, so a listener set after
        // items were created still receives their events.
        groupEvents = new GroupListener() {
            @Override
            public void onFailed(GroupItem item) {
                if (getGroupListener() != null) {
                    getGroupListener().onFailed(item);
                }
            }

            @Override
            public void onAdClosed(GroupItem item) {
                if (getGroupListener() != null) {
                    getGroupListener().onAdClosed(item);
                }
                // After the caller sees the close, the group list is reloaded, but only if the
                // last showGroup set groupRunning.
                refreshGroups();
            }

            @Override
            public void onAdShown(GroupItem item) {
                if (getGroupListener() != null) {
                    getGroupListener().onAdShown(item);
                }
            }

            @Override
            public void onLoaded(GroupItem item) {
                if (getGroupListener() != null) {
                    getGroupListener().onLoaded(item);
                }
            }

            @Override
            public void onAdClicked(GroupItem item) {
                if (getGroupListener() != null) {
                    getGroupListener().onAdClicked(item);
                }
            }

            @Override
            public void onRewarded(GroupItem item) {
                if (getGroupListener() != null) {
                    getGroupListener().onRewarded(item);
                }
            }
        };
        slotItems = new ArrayList<SlotItem>();
        // The slot listener forwards four callbacks; only onAdClosed does extra work.
        slotEvents = new SlotListener() {
            @Override
            public void onAdClosed(SlotItem slot) {
                if (getSlotListener() != null) {
                    getSlotListener().onAdClosed(slot);
                }
                // Reloads every slot after a close, only when the last showSlot set slotRunning.
                refreshSlots();
            }

            @Override
            public void onLoaded(SlotItem slot) {
                if (getSlotListener() != null) {
                    getSlotListener().onLoaded(slot);
                }
            }

            @Override
            public void onFailed(SlotItem slot) {
                if (getSlotListener() != null) {
                    getSlotListener().onFailed(slot);
                }
            }

            @Override
            public void onAdClicked(SlotItem slot) {
                if (getSlotListener() != null) {
                    getSlotListener().onAdClicked(slot);
                }
            }
        };
    }


    /**
     * Only the load methods consult this flag; showing and reloading do not check it.
     */
    private boolean isAdsEnabled() {
        return AppEnvironment.isAdsEnabled();
    }

    /**
     * Returns the shared instance and creates it on first call; callers need no other setup to get
     * one.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Scans groupItems in order and shows the first loaded item. For example, with [A not loaded,
     * B loaded, C loaded] only B is shown. If none is loaded, or the list is empty, the tag goes
     * to MaxRewardedController instead.
     */
    private void showGroupFallback(String tag) {
        boolean handled = false;
        if ((groupItems != null) && (groupItems.size() > 0)) {
            for (int i = 0; i < groupItems.size(); i++) {
                GroupItem groupItem = groupItems.get(i);
                if (groupItem.isLoaded()) {
                    groupItem.show(tag);
                    handled = true;
                    break;
                }
            }
        }
        if (!handled) {
            MaxRewardedController.getInstance().show(tag);
        }
    }

    /**
     * Calls reload on every slot, but only when slotRunning is true and the list has items;
     * otherwise it does nothing.
     */
    private void refreshSlots() {
        if (slotRunning && (slotItems != null) && (slotItems.size() > 0)) {
            for (int i = 0; i < slotItems.size(); i++) {
                SlotItem slotItem = slotItems.get(i);
                slotItem.reload();
            }
        }
    }

    /**
     * Same scan as showGroupFallback over slotItems. If no slot is loaded, it hands the tag to
     * MaxInterstitialController.
     */
    private void showSlotFallback(String tag) {
        boolean handled = false;
        if ((slotItems != null) && (slotItems.size() > 0)) {
            for (int i = 0; i < slotItems.size(); i++) {
                SlotItem slotItem = slotItems.get(i);
                if (slotItem.isLoaded()) {
                    slotItem.show(tag);
                    handled = true;
                    break;
                }
            }
        }
        if (!handled) {
            MaxInterstitialController.getInstance().show(tag);
        }
    }

    /**
     * Reloads every group item when groupRunning is true; called from the group close callback.
     */
    private void refreshGroups() {
        if (groupRunning && (groupItems != null) && (groupItems.size() > 0)) {
            for (int i = 0; i < groupItems.size(); i++) {
                GroupItem groupItem = groupItems.get(i);
                groupItem.reload();
            }
        }
    }

    /**
     * Assigned once in the constructor and shared by every item the class creates.
     */
    private GroupListener groupEvents;
    private SlotListener slotEvents;

    /**
     * Replacing the listener takes effect for all existing items, since the forwarders look it up
     * per event; passing null stops forwarding.
     */
    public void setSlotListener(SlotListener value) {
        slotListener = value;
    }

    public void setGroupListener(GroupListener value) {
        groupListener = value;
    }

    public SlotListener getSlotListener() {
        return slotListener;
    }

    public GroupListener getGroupListener() {
        return groupListener;
    }

    /**
     * Once any slot reports loaded, state stays true for the rest of the loop, so the result is
     * true if at least one slot is loaded. For example, isLoaded values [false, true, false] give
     * false, true, true. The tag is used only when the list is empty, to ask
     * MaxInterstitialController.
     */
    public boolean canShowSlot(String tag) {
        boolean state = false;
        if ((slotItems != null) && (slotItems.size() > 0)) {
            for (int i = 0; i < slotItems.size(); i++) {
                SlotItem slotItem = slotItems.get(i);
                if (slotItem.isLoaded() || state) {
                    state = true;
                } else {
                    state = false;
                }
            }
        } else {
            state = MaxInterstitialController.getInstance().isReady(tag);
        }
        return state;
    }

    /**
     * Same rule as canShowSlot over groupItems: true if any item is loaded. With an empty list it
     * asks MaxRewardedController whether the tag is ready.
     */
    public boolean canShowGroup(String tag) {
        boolean state = false;
        if ((groupItems != null) && (groupItems.size() > 0)) {
            for (int i = 0; i < groupItems.size(); i++) {
                GroupItem groupItem = groupItems.get(i);
                if (groupItem.isLoaded() || state) {
                    state = true;
                } else {
                    state = false;
                }
            }
        } else {
            state = MaxRewardedController.getInstance().isReady(tag);
        }
        return state;
    }

    /**
     * Replaces each list with a single item built from a decoded key. It does not call load, so
     * the items stay unloaded until a reload or a load method runs.
     */
    public void initDefaults() {
        groupItems.clear();

        String key = StringDecoder.decode(new byte[]{}, "");
        GroupItem groupItem = new AltRewardedAdapter(AppEnvironment.getContext(), key);
        groupItem.setListener(groupEvents);
        groupItems.add(groupItem);

        slotItems.clear();

        key = StringDecoder.decode(new byte[]{}, "");
        SlotItem slotItem = new AltInterstitialAdapter(AppEnvironment.getContext(), key);
        slotItem.setListener(slotEvents);
        slotItems.add(slotItem);
    }

    /**
     * Rebuilds slotItems from a JSON array of objects, each read for an ad unit name, a priority
     * and a delay. A null or empty array, or an exception that escapes an entry, leaves exactly
     * one default AltInterstitialAdapter. After rebuilding, every slot is loaded only if ads are
     * enabled.
     */
    public void loadSlotsFromJson(JSONArray data) {
        StringDecoder.decode(new byte[]{}, "");
        try {
            if ((data != null) && (data.length() > 0)) {
                // Old items are dropped only once there is input to rebuild from; the else branch
                // replaces them with a default instead.
                slotItems.clear();
                for (int i = 0; i < data.length(); i++) {
                    // optJSONObject yields null for a non-object entry. The reads below then throw
                    // inside the inner try, which is caught, so that entry keeps its default name,
                    // priority -1 and delay -1.
                    JSONObject object = data.optJSONObject(i);
                    try {
                        String groupTag = StringDecoder.decode(new byte[]{}, "");
                        String priority = StringDecoder.decode(new byte[]{}, "");
                        String delay = StringDecoder.decode(new byte[]{}, "");
                        // Starts from the groupTag value, so a failed read below leaves the ad
                        // unit at that value rather than null.
                        String adunit = groupTag;
                        int itemPriority = -1;
                        int itemDelay = -1;
                        try {
                            // A missing key gives null, which matches neither branch below and
                            // creates an AltInterstitialAdapter with a null name. A non-String
                            // value throws ClassCastException before the assignment, so adunit
                            // keeps its earlier value.
                            adunit = (String) object.opt(StringDecoder.decode(new byte[]{}, ""));
                            Object object1 = object.opt(priority);
                            if (object1 != null) {
                                String value1 = object1.toString();
                                try {
                                    // Accepts numbers or numeric strings and truncates toward
                                    // zero. For example, "4.9" gives 4 and -1.5 gives -1, while an
                                    // unparsable value keeps -1.
                                    itemPriority = (int) Double.parseDouble(value1);
                                } catch (Exception e) {
                                }
                            }
                            Object object2 = object.opt(delay);
                            if (object2 != null) {
                                String value2 = object2.toString();
                                try {
                                    itemDelay = (int) Double.parseDouble(value2);
                                } catch (Exception e) {
                                }
                            }
                            String warnings = StringDecoder.decode(new byte[]{}, "") + adunit + StringDecoder.decode(new byte[]{}, "") + itemPriority + StringDecoder.decode(new byte[]{}, "") + itemDelay;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The adapter class is chosen by exact string match in order, and the
                        // first match wins. Any other name, null included, gets the
                        // AltInterstitialAdapter default branch.
                        if (TextUtils.equals(adunit, StringDecoder.decode(new byte[]{}, ""))) {
                            AltInterstitialAdapter slotItem = new AltInterstitialAdapter(AppEnvironment.getContext(), adunit);
                            slotItem.setPriority(itemPriority);
                            slotItem.setDelay(itemDelay);
                            slotItem.setListener(slotEvents);
                            slotItems.add(slotItem);
                        } else if (TextUtils.equals(adunit, StringDecoder.decode(new byte[]{}, ""))) {
                            MiscInterstitialAdapter slotItem = new MiscInterstitialAdapter(AppEnvironment.getContext(), adunit);
                            slotItem.setPriority(itemPriority);
                            slotItem.setDelay(itemDelay);
                            slotItem.setListener(slotEvents);
                            slotItems.add(slotItem);
                        } else {
                            AltInterstitialAdapter slotItem = new AltInterstitialAdapter(AppEnvironment.getContext(), adunit);
                            slotItem.setPriority(itemPriority);
                            slotItem.setDelay(itemDelay);
                            slotItem.setListener(slotEvents);
                            slotItems.add(slotItem);
                        }
                    } catch (Exception e) {
                        // Any exception thrown while building or wiring an entry discards all
                        // slots built so far and stops the loop, leaving only one default slot.
                        slotItems.clear();
                        SlotItem slotItem = new AltInterstitialAdapter(AppEnvironment.getContext(), StringDecoder.decode(new byte[]{}, ""));
                        slotItem.setListener(slotEvents);
                        slotItems.add(slotItem);
                        break;
                    }
                }
            } else {
                // A null or empty array gives a single default slot instead of an empty list.
                slotItems.clear();
                SlotItem slotItem = new AltInterstitialAdapter(AppEnvironment.getContext(), StringDecoder.decode(new byte[]{}, ""));
                slotItem.setListener(slotEvents);
                slotItems.add(slotItem);
            }
        } catch (Exception e) {
            // Covers exceptions outside the per-entry handling, with the same single-default
            // result.
            slotItems.clear();
            SlotItem slotItem = new AltInterstitialAdapter(AppEnvironment.getContext(), StringDecoder.decode(new byte[]{}, ""));
            slotItem.setListener(slotEvents);
            slotItems.add(slotItem);
        }
        // When ads are disabled the slots are built but never loaded here; showSlot can still
        // reload them later.
        if (isAdsEnabled()) {
            if ((slotItems != null) && (slotItems.size() > 0)) {
                for (int i = 0; i < slotItems.size(); i++) {
                    SlotItem slotItem = slotItems.get(i);
                    slotItem.load();
                }
            }
        }
    }

    /**
     * Same flow as loadSlotsFromJson, but reads a list of maps into groupItems. It uses the
     * rewarded adapters, is wired to groupEvents, and falls back to a single default
     * AltRewardedAdapter.
     */
    public void loadGroupsFromMaps(List<Map<String, Object>> maps) {
        StringDecoder.decode(new byte[]{}, "");
        try {
            if ((maps != null) && (maps.size() > 0)) {
                groupItems.clear();
                for (int i = 0; i < maps.size(); i++) {
                    // A null map throws on get inside the inner try; that is caught, and the entry
                    // is built from the default tag with priority and delay at -1.
                    Map<String, Object> object = maps.get(i);
                    try {
                        String groupTag = StringDecoder.decode(new byte[]{}, "");
                        String priority = StringDecoder.decode(new byte[]{}, "");
                        String delay = StringDecoder.decode(new byte[]{}, "");
                        int itemPriority = -1;
                        int itemDelay = -1;
                        try {
                            // Map.get returns null for a missing key, so groupTag becomes null and
                            // the entry falls through to the AltRewardedAdapter branch.
                            groupTag = (String) object.get(StringDecoder.decode(new byte[]{}, ""));
                            Object object1 = object.get(priority);
                            if (object1 != null) {
                                String value1 = object1.toString();
                                try {
                                    // Parsed through Double as in the JSON loader; for example,
                                    // Integer 3 becomes "3", which becomes 3.
                                    itemPriority = (int) Double.parseDouble(value1);
                                } catch (Exception e) {
                                }
                            }
                            Object object2 = object.get(delay);
                            if (object2 != null) {
                                String value2 = object2.toString();
                                try {
                                    itemDelay = (int) Double.parseDouble(value2);
                                } catch (Exception e) {
                                }
                            }
                            String warnings = StringDecoder.decode(new byte[]{}, "") + groupTag + StringDecoder.decode(new byte[]{}, "") + itemPriority + StringDecoder.decode(new byte[]{}, "") + itemDelay;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // First match picks the adapter class; an unmatched or null tag gets the
                        // AltRewardedAdapter default.
                        if (TextUtils.equals(groupTag, StringDecoder.decode(new byte[]{}, ""))) {
                            AltRewardedAdapter groupItem = new AltRewardedAdapter(AppEnvironment.getContext(), groupTag);
                            groupItem.setPriority(itemPriority);
                            groupItem.setDelay(itemDelay);
                            groupItem.setListener(groupEvents);
                            groupItems.add(groupItem);
                        } else if (TextUtils.equals(groupTag, StringDecoder.decode(new byte[]{}, ""))) {
                            MiscRewardedAdapter groupItem = new MiscRewardedAdapter(AppEnvironment.getContext(), groupTag);
                            groupItem.setPriority(itemPriority);
                            groupItem.setDelay(itemDelay);
                            groupItem.setListener(groupEvents);
                            groupItems.add(groupItem);
                        } else {
                            AltRewardedAdapter groupItem = new AltRewardedAdapter(AppEnvironment.getContext(), groupTag);
                            groupItem.setPriority(itemPriority);
                            groupItem.setDelay(itemDelay);
                            groupItem.setListener(groupEvents);
                            groupItems.add(groupItem);
                        }
                    } catch (Exception e) {
                        // A failure while building one entry throws away every earlier group item
                        // and stops with one default item.
                        groupItems.clear();
                        GroupItem groupItem = new AltRewardedAdapter(AppEnvironment.getContext(), StringDecoder.decode(new byte[]{}, ""));
                        groupItem.setListener(groupEvents);
                        groupItems.add(groupItem);
                        break;
                    }
                }
            } else {
                // A null or empty list leaves one default group item.
                groupItems.clear();
                GroupItem groupItem = new AltRewardedAdapter(AppEnvironment.getContext(), StringDecoder.decode(new byte[]{}, ""));
                groupItem.setListener(groupEvents);
                groupItems.add(groupItem);
            }
        } catch (Exception e) {
            groupItems.clear();
            GroupItem groupItem = new AltRewardedAdapter(AppEnvironment.getContext(), StringDecoder.decode(new byte[]{}, ""));
            groupItem.setListener(groupEvents);
            groupItems.add(groupItem);
        }
        // Loads all group items only when ads are enabled.
        if (isAdsEnabled()) {
            if ((groupItems != null) && (groupItems.size() > 0)) {
                for (int i = 0; i < groupItems.size(); i++) {
                    GroupItem groupItem = groupItems.get(i);
                    groupItem.load();
                }
            }
        }
    }

    /**
     * JSON form of loadGroupsFromMaps. It has the same defaults, parsing, adapter choice and
     * single-item fallback, and loads only when ads are enabled.
     */
    public void loadGroupsFromJson(JSONArray data) {
        StringDecoder.decode(new byte[]{}, "");
        try {
            if ((data != null) && (data.length() > 0)) {
                groupItems.clear();
                for (int i = 0; i < data.length(); i++) {
                    // A non-object entry gives null here, and the inner try then catches the
                    // failure, leaving the default tag and -1 values.
                    JSONObject object = data.optJSONObject(i);
                    try {
                        String groupTag = StringDecoder.decode(new byte[]{}, "");
                        String priority = StringDecoder.decode(new byte[]{}, "");
                        int itemPriority = -1;
                        int itemDelay = -1;
                        try {
                            groupTag = (String) object.opt(StringDecoder.decode(new byte[]{}, ""));
                            Object object1 = object.opt(priority);
                            if (object1 != null) {
                                String value1 = object1.toString();
                                try {
                                    itemPriority = (int) Double.parseDouble(value1);
                                } catch (Exception e) {
                                }
                            }
                            // The delay key is decoded inline from its own byte array rather than
                            // from a local variable as in the other loaders.
                            Object object2 = object.opt(StringDecoder.decode(new byte[]{0x5f, 0x0e, 0x0b, 0x13, 0x3d, 0x06, 0x5c, 0x14, 0x0a, 0x17}, ""));
                            if (object2 != null) {
                                String value2 = object2.toString();
                                try {
                                    itemDelay = (int) Double.parseDouble(value2);
                                } catch (Exception e) {
                                }
                            }
                            String warnings = StringDecoder.decode(new byte[]{}, "") + groupTag + StringDecoder.decode(new byte[]{}, "") + itemPriority + StringDecoder.decode(new byte[]{}, "") + itemDelay;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Exact-match selection as in the other loaders; anything else creates an
                        // AltRewardedAdapter.
                        if (TextUtils.equals(groupTag, StringDecoder.decode(new byte[]{}, ""))) {
                            AltRewardedAdapter groupItem = new AltRewardedAdapter(AppEnvironment.getContext(), groupTag);
                            groupItem.setPriority(itemPriority);
                            groupItem.setDelay(itemDelay);
                            groupItem.setListener(groupEvents);
                            groupItems.add(groupItem);
                        } else if (TextUtils.equals(groupTag, StringDecoder.decode(new byte[]{}, ""))) {
                            MiscRewardedAdapter groupItem = new MiscRewardedAdapter(AppEnvironment.getContext(), groupTag);
                            groupItem.setPriority(itemPriority);
                            groupItem.setDelay(itemDelay);
                            groupItem.setListener(groupEvents);
                            groupItems.add(groupItem);
                        } else {
                            AltRewardedAdapter groupItem = new AltRewardedAdapter(AppEnvironment.getContext(), groupTag);
                            groupItem.setPriority(itemPriority);
                            groupItem.setDelay(itemDelay);
                            groupItem.setListener(groupEvents);
                            groupItems.add(groupItem);
                        }
                    } catch (Exception e) {
                        // An exception for one entry replaces the whole list with a single default
                        // item and ends the loop.
                        groupItems.clear();
                        GroupItem groupItem = new AltRewardedAdapter(AppEnvironment.getContext(), StringDecoder.decode(new byte[]{}, ""));
                        groupItem.setListener(groupEvents);
                        groupItems.add(groupItem);
                        break;
                    }
                }
            } else {
                groupItems.clear();
                GroupItem groupItem = new AltRewardedAdapter(AppEnvironment.getContext(), StringDecoder.decode(new byte[]{}, ""));
                groupItem.setListener(groupEvents);
                groupItems.add(groupItem);
            }
        } catch (Exception e) {
            groupItems.clear();
            GroupItem groupItem = new AltRewardedAdapter(AppEnvironment.getContext(), StringDecoder.decode(new byte[]{}, ""));
            groupItem.setListener(groupEvents);
            groupItems.add(groupItem);
        }
        // Items are loaded only when the environment enables ads.
        if (isAdsEnabled()) {
            if ((groupItems != null) && (groupItems.size() > 0)) {
                for (int i = 0; i < groupItems.size(); i++) {
                    GroupItem groupItem = groupItems.get(i);
                    groupItem.load();
                }
            }
        }
    }

    /**
     * With one slot, it shows the slot if it is loaded and always reloads it. With several, it
     * shows the first slot whose isReadyInRotation is true. For example, [A loading, B idle, C
     * ready] skips A with no effect, sets reloadAll at B because B is not loading, then shows C.
     * If no slot is shown, showSlotFallback runs.
     */
    public void showSlot(String tag) {
        if ((slotItems != null) && (slotItems.size() > 0)) {
            int slotSize = slotItems.size();
            boolean handled = false;
            boolean reloadAll = false;
            if (slotSize == 1) {
                int i = 0;
                SlotItem slotItem = slotItems.get(i);
                if (slotItem.isLoaded()) {
                    slotItem.show(tag);
                    handled = true;
                }
                reloadAll = true;
            } else {
                for (int i = 0; i < slotSize; i++) {
                    SlotItem slotItem = slotItems.get(i);
                    if (slotItem.isReadyInRotation()) {
                        // A shown slot asks for a full reload only when it is the last in the list
                        // and reports shouldReloadAfterShow.
                        if (slotItem.shouldReloadAfterShow() && (i == slotSize - 1)) {
                            reloadAll = true;
                        }
                        slotItem.show(tag);
                        handled = true;
                        break;
                    } else {
                        // an idle item or the end of the rotation triggers a reload of all items
                        if (!slotItem.isLoading() || (i == slotSize - 1)) {
                            reloadAll = true;
                        }
                    }
                }
            }
            if (!handled) {
                // Runs before the reload below, so the fallback sees load states as they were
                // before this call.
                showSlotFallback(tag);
            }

            // Cleared on every call, so closing an ad from a call that did not reload skips
            // refreshSlots; set again only when all slots are reloaded here.
            slotRunning = false;
            if (reloadAll) {
                slotRunning = true;
                for (int i = 0; i < slotItems.size(); i++) {
                    SlotItem slotItem = slotItems.get(i);
                    slotItem.reload();
                }
            }
        } else {
            // With no slots at all, the tag goes straight to MaxInterstitialController and
            // slotRunning is left unchanged.
            MaxInterstitialController.getInstance().show(tag);
        }
    }

    /**
     * Mirrors showSlot for groupItems. With one item, it shows it if loaded and always reloads it;
     * otherwise the first item that is ready in rotation is shown. An idle skipped item or
     * reaching the last index triggers a full reload, and showGroupFallback handles the case where
     * nothing was shown.
     */
    public void showGroup(String tag) {
        if ((groupItems != null) && (groupItems.size() > 0)) {
            int groupSize = groupItems.size();
            boolean handled = false;
            boolean reloadAll = false;
            if (groupSize == 1) {
                int i = 0;
                GroupItem groupItem = groupItems.get(i);
                if (groupItem.isLoaded()) {
                    groupItem.show(tag);
                    handled = true;
                }
                reloadAll = true;
            } else {
                for (int i = 0; i < groupSize; i++) {
                    GroupItem groupItem = groupItems.get(i);
                    if (groupItem.isReadyInRotation()) {
                        // Only the last item in the list can request a reload after showing,
                        // through shouldReloadAfterShow.
                        if (groupItem.shouldReloadAfterShow() && (i == groupSize - 1)) {
                            reloadAll = true;
                        }
                        groupItem.show(tag);
                        handled = true;
                        break;
                    } else {
                        // an idle item or the end of the rotation triggers a reload of all items
                        if (!groupItem.isLoading() || (i == groupSize - 1)) {
                           reloadAll = true;
                        }
                    }
                }
            }
            if (!handled) {
                showGroupFallback(tag);
            }

            // Reset on every call, so onAdClosed reloads the groups only after a show call that
            // itself reloaded them.
            groupRunning = false;
            if (reloadAll) {
                groupRunning = true;
                for (int i = 0; i < groupItems.size(); i++) {
                    GroupItem groupItem = groupItems.get(i);
                    groupItem.reload();
                }
            }
        } else {
            // An empty group list goes straight to MaxRewardedController and leaves groupRunning
            // unchanged.
            MaxRewardedController.getInstance().show(tag);
        }
    }
}
