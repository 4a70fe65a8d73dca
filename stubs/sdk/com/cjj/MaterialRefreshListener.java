/**
 * Stand-in for the MaterialRefreshLayout library's listener (com.cjj), written for this project;
 * it is not the real library. onRefresh comes on a pull-down or autoRefresh, onRefreshLoadMore
 * when the list reaches its end, onfinish after finishRefresh.
 */
package com.cjj;

public abstract class MaterialRefreshListener {

    public void onfinish() {
    }

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
