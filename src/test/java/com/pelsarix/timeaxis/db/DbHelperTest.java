/*
 * Exercises DbHelper's LitePal queries on rows each test saves itself. The list queries deliver
 * their results through callbacks that arrive only after idle(16), not during the call. The tests
 * cover selection by a boolean flag, splitting wishes by completion, eager loading of a wish's
 * small targets in both save orders, and finding a custom background by name.
 */
package com.pelsarix.timeaxis.db;

import com.pelsarix.timeaxis.AppHost;

import org.junit.Test;
import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** DbHelper's queries over the LitePal stand-in, as the screens use them. */
public class DbHelperTest extends AppHost {

    /**
     * Saves at once, so the later queries can see the row.
     */
    private static LiveEvententity liveEvent(String name, boolean select) {
        LiveEvententity entity = new LiveEvententity();
        entity.setEvent(name);
        entity.setSelect(select);
        entity.save();
        return entity;
    }

    /**
     * Does not save, so each case chooses whether the target or its wish is stored first.
     */
    private static SmallTargetEntity target(String text) {
        SmallTargetEntity entity = new SmallTargetEntity();
        entity.setSmallTarget(text);
        return entity;
    }

    @Test
    public void booleanColumnsAreQueriedAsOneAndZero() {
        liveEvent("a", true);
        liveEvent("b", false);
        liveEvent("c", true);
        List<List<LiveEvententity>> found = new ArrayList<>();
        // Each call adds one list. The test takes index 0 as the selected rows and index 1 as the
        // unselected ones, so it expects the results in call order.
        DbHelper.getLiveEventEntityByselect(true, found::add);
        DbHelper.getLiveEventEntityByselect(false, found::add);
        // Nothing arrives synchronously. idle(16) lets the delivered lists reach the callbacks.
        assertTrue(found.isEmpty());
        idle(16);
        assertEquals(Arrays.asList("a", "c"), Arrays.asList(found.get(0).get(0).getEvent(), found.get(0).get(1).getEvent()));
        assertEquals("b", found.get(1).get(0).getEvent());

        TimeEventEntity remind = new TimeEventEntity();
        remind.setRemind(true);
        remind.save();
        // A second event keeps the default remind flag, and the query for true must leave it out.
        new TimeEventEntity().save();
        List<TimeEventEntity> reminded = new ArrayList<>();
        DbHelper.getAllTimeEventEntityByRemind(true, reminded::addAll);
        idle(16);
        assertEquals(1, reminded.size());
        assertEquals(remind.getId(), reminded.get(0).getId());
    }

    @Test
    public void wishesSplitIntoOpenAndCompleted() {
        WishEntity open = new WishEntity();
        open.save();
        WishEntity done = new WishEntity();
        // Setting a completion time, even 0, is what places this wish among the completed ones.
        // The untouched wish counts as open.
        done.setCompleteWishTime(0);
        done.save();
        List<WishEntity> openFound = new ArrayList<>();
        List<WishEntity> doneFound = new ArrayList<>();
        DbHelper.getWishEntityByCompleteType(false, WishEntity.class, false, openFound::addAll);
        DbHelper.getWishEntityByCompleteType(true, WishEntity.class, false, doneFound::addAll);
        idle(16);
        assertEquals(open.getId(), openFound.get(0).getId());
        assertEquals(1, openFound.size());
        assertEquals(done.getId(), doneFound.get(0).getId());
        assertEquals(1, doneFound.size());
    }

    @Test
    public void smallTargetsStayWithTheirWishWhicheverIsSavedFirst() {
        // AddEditWishActivity: the wish first, then its new targets.
        WishEntity wish = new WishEntity();
        // First path: the wish is saved holding targets that are not stored yet, and then the
        // targets are saved in bulk.
        List<SmallTargetEntity> targets = new ArrayList<>(Arrays.asList(target("run"), target("read")));
        wish.setSmallTargets(targets);
        wish.save();
        LitePal.saveAll(targets);
        // WishDetailsActivity: a new target first, then the wish with the longer list.
        WishEntity loaded = DbHelper.getEntityById(wish.getId(), WishEntity.class, true);
        // Second path: the target is stored first, then appended to the eagerly loaded list, and
        // the wish is saved again.
        SmallTargetEntity added = target("swim");
        added.save();
        loaded.getSmallTargets().add(added);
        loaded.save();
        // Ticking a target keeps it linked.
        added.setCompleteTime(5);
        // A target that is already linked is saved again after an edit. The assertions below show
        // it stays in the wish's list with the new value.
        added.save();

        WishEntity again = DbHelper.getEntityById(wish.getId(), WishEntity.class, true);
        // The targets come back in the order they were added. The untouched first target still has
        // its default completion time of -1.
        assertEquals(3, again.getSmallTargets().size());
        assertEquals("swim", again.getSmallTargets().get(2).getSmallTarget());
        assertEquals(5, again.getSmallTargets().get(2).getCompleteTime());
        assertEquals(-1, again.getSmallTargets().get(0).getCompleteTime());
        // Without eager loading the list is not read.
        assertTrue(DbHelper.getEntityById(wish.getId(), WishEntity.class, false).getSmallTargets().isEmpty());
    }

    @Test
    public void customBackgroundIsFoundByName() {
        CustomBgEntity bg = new CustomBgEntity();
        // The name is the lookup key, and the bytes come back as stored.
        bg.setBgName("pic_custom_bg7");
        bg.setBgBytes(new byte[]{1, 2, 3});
        bg.save();
        assertEquals(bg.getId(), DbHelper.getCustomBgEntityByName("pic_custom_bg7").getId());
        assertEquals(3, DbHelper.getCustomBgEntityByName("pic_custom_bg7").getBgBytes()[2]);
        // An unknown name yields null.
        assertNull(DbHelper.getCustomBgEntityByName("pic_custom_bg8"));
    }
}
