/*
 * Gives the route table six column bindings over DtoRoute rows. oid and provider use
 * route-specific bindings, while category, destination, gateway and metric are backed by
 * FromAddressColumn, ToAddressColumn, AccessDescriptionColumn and AccessProjectIdColumn. A row is
 * chosen with withEntity, withId or prepareInsert; setters then mark their binding dirty and write
 * the cached current object, each returning the table for chaining.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

@SuppressWarnings("unused")
public class RouteTable extends BaseTable {

    /**
     * Java assigns the six binding fields only after super returns, so they are all set by the
     * time reinitialize runs here.
     */
    public RouteTable(Connection connection) {
        super(connection);
        reinitialize();
    }

    private static DtoRoute createRoute() {
        return new DtoRoute();
    }

    @Override
    public final String tableName() {
        return "route";
    }

    @Override
    protected final void initColumns() {
        // Bindings are registered in this order; only metric is a LongBinding, the other five are
        // StringBinding.
        columns.add(oidColumn);
        columns.add(providerColumn);
        columns.add(categoryColumn);
        columns.add(destinationColumn);
        columns.add(gatewayColumn);
        columns.add(metricColumn);
    }

    private RouteTable withEntity(DtoRoute route) throws SQLException {
        this.setCurrent(route);
        return this;
    }

    private RouteTable prepareDelete() throws SQLException {
        validateCurrent();
        return this;
    }

    // look up by id
    private RouteTable withId(Long id) throws SQLException {
        this.setCurrentId(id);
        return this;
    }

    public final RouteTable resetStatements() {
        resetCurrent();
        return this;
    }

    private RouteTable prepareInsert() {
        this.clearCurrent();
        return this;
    }

    private StringBinding<DtoRoute> oidColumn = new RouteOidColumn(this);
    private StringBinding<DtoRoute> providerColumn = new RouteProviderColumn(this);
    private StringBinding<DtoRoute> categoryColumn = new FromAddressColumn(this);
    private StringBinding<DtoRoute> destinationColumn = new ToAddressColumn(this);
    private StringBinding<DtoRoute> gatewayColumn = new AccessDescriptionColumn(this);
    private LongBinding<DtoRoute> metricColumn = new AccessProjectIdColumn(this);

    private StringBinding<DtoRoute> prepareSave() {
        return oidColumn;
    }

    private RouteTable setOid(String oid) {
        // markDirty runs before the write, and current must already be a DtoRoute: null throws
        // NullPointerException and another BaseDto type throws ClassCastException.
        oidColumn.markDirty();
        ((DtoRoute)current).oid = oid;
        return this;
    }

    private StringBinding<DtoRoute> prepareRemove() {
        return providerColumn;
    }

    private RouteTable setProvider(String provider) {
        providerColumn.markDirty();
        ((DtoRoute)current).provider = provider;
        return this;
    }

    /**
     * prepareDeleteAll, closeStatements, clearModifiedFlags and getMetricColumn, like prepareSave
     * and prepareRemove, only return one binding field and change no state.
     */
    private StringBinding<DtoRoute> prepareDeleteAll() {
        return categoryColumn;
    }

    /**
     * The category value goes into the DTO's fromAddress field; setDestination, setGateway and
     * setMetric likewise write toAddress, description and projectId.
     */
    private RouteTable setCategory(String from) {
        categoryColumn.markDirty();
        ((DtoRoute)current).fromAddress = from;
        return this;
    }

    private StringBinding<DtoRoute> closeStatements() {
        return destinationColumn;
    }

    private RouteTable setDestination(String destination) {
        destinationColumn.markDirty();
        ((DtoRoute)current).toAddress = destination;
        return this;
    }

    private StringBinding<DtoRoute> clearModifiedFlags() {
        return gatewayColumn;
    }

    private RouteTable setGateway(String description) {
        gatewayColumn.markDirty();
        ((DtoRoute)current).description = description;
        return this;
    }

    private LongBinding<DtoRoute> getMetricColumn() {
        return metricColumn;
    }

    public final RouteTable setMetric(Long projectId) {
        metricColumn.markDirty();
        ((DtoRoute)current).projectId = projectId;
        return this;
    }

    @Override
    protected final BaseDto newDto() {
        return new DtoRoute();
    }
}
