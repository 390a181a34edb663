/*
 * Calls Presenter's request methods directly, with listeners that collect results in lists, and
 * waits with Idle.until until the expected number of callbacks has arrived. Fail callbacks throw
 * AssertionError wherever a failure is not expected. The same Presenter and Activity serve every
 * call in a test.
 */
package com.lenovo.psref.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lenovo.psref.Idle;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.entity.MenuBean;
import com.lenovo.psref.entity.NotificationBean;
import com.lenovo.psref.entity.ProducteEntity;
import com.lenovo.psref.entity.ResultBean;
import com.lenovo.psref.entity.SearchProductesByModelEntity;
import com.lenovo.psref.listener.GetModleListener;
import com.lenovo.psref.listener.MenuProductesListener;
import com.lenovo.psref.listener.NotificationProductesListener;
import com.lenovo.psref.listener.ResultBeanListener;
import com.lenovo.psref.listener.SearchProductesByModelListener;
import com.lenovo.psref.network.Api;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app's models, called through Presenter against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {
    @Rule
    public ServerRule stub = new ServerRule();
    /**
     * A bare Activity built by Robolectric is enough as the first argument of every Presenter call
     * here.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final Presenter presenter = new Presenter();

    /**
     * Requests one page of models for product 1001 and waits for the success callback; a fail
     * callback throws and fails the test.
     */
    private ProducteEntity modelPage(int page) {
        List<ProducteEntity> got = new ArrayList<>();
        presenter.getModle(activity, "", "1001", "", "1", page, "", new GetModleListener() {
            @Override
            public void getModleSuccess(ProducteEntity producte) {
                got.add(producte);
            }

            @Override
            public void getModleFail(String failMessage) {
                throw new AssertionError(failMessage);
            }
        });
        Idle.until(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void modelListIsPagedFiftyAtATimeOnTheSharedPath() {
        // The page size is 50: page 1 is full and page 2 holds the remaining 10, so the product
        // has 60 models in all.
        assertEquals(50, modelPage(1).getModleEntityList().size());
        ProducteEntity second = modelPage(2);
        assertEquals(10, second.getModleEntityList().size());
        // The second page still carries the product id it was asked for.
        assertEquals("1001", second.getProductId());
    }

    @Test
    public void hierarchyDeliversTheCachedMenuFirstThenTheServers() {
        // A menu cached under BASEMENNU is delivered synchronously: got already holds it when
        // getHierarchy returns, before any wait.
        PreferencesUtils.saveKeyValue(Constants.BASEMENNU, "[{\"ClassificationName\":\"Cached\"}]", activity);
        List<List<MenuBean>> got = new ArrayList<>();
        presenter.getHierarchy(activity, new MenuProductesListener() {
            @Override
            public void getMenuBean(List<MenuBean> menuBean) {
                got.add(menuBean);
            }

            @Override
            public void getMenuBeanFail() {
                throw new AssertionError();
            }
        });
        assertEquals("Cached", got.get(0).get(0).getClassificationName());
        // The server's menu arrives as a second callback and replaces the cached preference, which
        // afterwards contains a classification found only in the server's list.
        Idle.until(() -> got.size() == 2);
        assertEquals("Notebooks", got.get(1).get(0).getClassificationName());
        assertTrue(PreferencesUtils.getStringValue(Constants.BASEMENNU, activity).contains("Accessories"));
    }

    @Test
    public void overviewStripsTheProductIdFromItsPathAgain() {
        List<ResultBean> got = new ArrayList<>();
        presenter.getOverView(activity, "1001", new ResultBeanListener() {
            @Override
            public void getResult(ResultBean resultBean) {
                got.add(resultBean);
            }

            @Override
            public void getResultFail() {
                throw new AssertionError();
            }
        });
        Idle.until(() -> !got.isEmpty());
        // A length above 2 rules out an empty "[]" or "{}" as the data.
        assertTrue(got.get(0).getData().length() > 2);
        // After the call, the shared OVERVIEW path must be back to its bare form, without the
        // product id that was appended for the request.
        assertEquals("api/product/Overview/", Api.OVERVIEW.getOpt());
    }

    @Test
    public void notificationsOfAnEarlierDayOnlyAndNoneLater() {
        List<List<NotificationBean>> got = new ArrayList<>();
        NotificationProductesListener listener = new NotificationProductesListener() {
            @Override
            public void getNotifications(List<NotificationBean> notificationBean) {
                got.add(notificationBean);
            }

            @Override
            public void getNotificationsFail() {
                throw new AssertionError();
            }
        };
        // An empty day value returns notifications, while the later day in the second call must
        // return an empty list rather than a failure.
        presenter.getNotifications(activity, "", listener);
        Idle.until(() -> got.size() == 1);
        assertTrue(got.get(0).size() > 0);
        presenter.getNotifications(activity, "20991231", listener);
        Idle.until(() -> got.size() == 2);
        assertEquals(0, got.get(1).size());
    }

    @Test
    public void modelKeywordSearchStillWorksAfterAFailedOne() {
        List<Object> got = new ArrayList<>();
        SearchProductesByModelListener listener = new SearchProductesByModelListener() {
            @Override
            public void getSearchProductesByModelSuccess(SearchProductesByModelEntity entity) {
                got.add(entity);
            }

            @Override
            public void getSearchProductesByModelFail(String modelFailError) {
                got.add(modelFailError);
            }
        };
        // Port 1 on the loopback address has nothing listening, so the first search ends in the
        // fail callback with the message Fail.
        Constants.saveBaseUrl(activity, "http://127.0.0.1:1/");
        presenter.getSearchByModel(activity, "1001", "", "", "1", 1, "", "C002", listener);
        Idle.until(() -> got.size() == 1);
        assertEquals("Fail", got.get(0));
        // Restores the rule server's base URL. The second search, with the same listener, must
        // succeed, which shows the failure left no state behind.
        Constants.saveBaseUrl(activity, stub.server.baseUrl());
        presenter.getSearchByModel(activity, "1001", "", "", "1", 1, "", "C002", listener);
        Idle.until(() -> got.size() == 2);
        List<com.lenovo.psref.entity.ModelEntity> models = ((SearchProductesByModelEntity) got.get(1)).getModelEntityList();
        assertEquals(1, models.size());
        // The keyword C002 matches exactly one model, whose name ends in C002WW.
        assertTrue(models.get(0).getName().endsWith("C002WW"));
    }
}
