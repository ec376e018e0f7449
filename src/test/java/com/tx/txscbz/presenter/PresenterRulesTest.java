/*
 * Attaches presenters to java.lang.reflect.Proxy views and checks the first view call that follows
 * a load from the local server. Blocks must come back ordered by bid, and a server error must
 * reach showError with its code and message.
 */
package com.tx.txscbz.presenter;

import com.tx.txscbz.ServerTestSupport;
import com.tx.txscbz.bean.CSData;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Presenter rules the views cannot show: each view is a stand-in recording the calls it gets. */
public class PresenterRulesTest extends ServerTestSupport {

    private final List<Object[]> calls = new ArrayList<>();

    private <T> T recorder(Class<T> view) {
        // Each call is recorded as its method name and argument array and returns null, so a view
        // method with a primitive return type would throw.
        return view.cast(Proxy.newProxyInstance(view.getClassLoader(), new Class[]{view}, (proxy, method, args) -> {
            calls.add(new Object[]{method.getName(), args});
            return null;
        }));
    }

    private Object[] answer() {
        // The presenter answers asynchronously, so this waits for the first call and returns it;
        // later calls are not checked.
        waitUntil(() -> !calls.isEmpty());
        return calls.get(0);
    }

    @Test
    public void csBlocksAreSortedByBid() {
        CSPresenter presenter = new CSPresenter();
        presenter.attachView(recorder(CSContract.CSView.class));
        presenter.loadDataBlocks("26,20,23", "1,1,1");
        Object[] call = answer();
        assertEquals("showData", call[0]);
        List<Integer> bids = new ArrayList<>();
        // call[1] is the argument array, so its element 0 is the CSData passed to showData.
        // Requested as 26, 20, 23, the bids must read 20, 23, 26.
        for (CSData.DataBean block : ((CSData) ((Object[]) call[1])[0]).getData()) {
            bids.add(block.getBid());
        }
        assertEquals(Arrays.asList(20, 23, 26), bids);
    }

    @Test
    public void aBlockListServerErrorGoesToShowError() {
        XingZuoPresenter presenter = new XingZuoPresenter();
        presenter.attachView(recorder(XingZuoContract.XingZuoView.class));
        presenter.loadDataBlocks("97", "5");
        Object[] call = answer();
        assertEquals("showError", call[0]);
        // showError receives the code 1 and the server's message naming the unknown block id 97.
        assertEquals(Arrays.asList(1, "数据块不存在: 97"), Arrays.asList((Object[]) call[1]));
    }
}
