package com.brinono.cgate.cbus.app.aircon;

import unnamed.Task;

/**
 * Task that updates the text attribute "wardList" of the application
 * with the current list of ward indexes.
 */
class WardIndexesTask extends Task
{
    private CBusAirConditioningApplication application;

    WardIndexesTask( CBusAirConditioningApplication app)
    {
        application = app;
    }

    @Override
    public final void run()
    {
        // The list is rebuilt from the ward table each time the task runs, so it shows wards
        // created since the previous run.
        application.wardList.value = application.getWardIndexes();
    }
}
