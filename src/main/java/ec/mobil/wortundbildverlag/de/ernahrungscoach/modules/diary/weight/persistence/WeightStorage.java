/*
 * Stores Weight entries in the local SQLite database through Cupboard, getting readable or
 * writable connections from the injected CupboardSQLiteOpenHelper. Single entries are looked up by
 * appUuid. getAll builds an AND-joined filter from an optional date, an optional block and a set
 * of uuids to exclude.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.persistence;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.persistance.Persistence;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;
import nl.qbusict.cupboard.DatabaseCompartment;

import org.apache.commons.lang3.StringUtils;

@ApplicationScope
public class WeightStorage implements Persistence<Weight> {

    @Inject
    CupboardSQLiteOpenHelper helper;

    @Inject
    public WeightStorage() {

    }

    @Override
    public Weight create(Weight weight) {
        // put inserts or replaces the row and returns its row id, which is written back onto the
        // entity before it is returned.
        long ret = CupboardFactory.cupboard().withDatabase(helper.getWritableDatabase()).put(weight);
        weight.setDbId(ret);
        return weight;
    }

    @Override
    public Weight get(String appUuid) {
        // A null appUuid is rejected with IllegalArgumentException instead of being queried.
        if (appUuid == null) {
            throw new IllegalArgumentException("Get weight: AppUuid cannot be null");
        }
        return CupboardFactory.cupboard().withDatabase(helper.getReadableDatabase()).query(Weight.class)
                .withSelection("appUuid = ?", appUuid).get();
    }

    @Override
    public List<Weight> getAll(String date, Integer block, Boolean deep, Set<String> withoutUuids) {
        // The deep flag has no effect for weights.
        return getAllWeights(date, block, withoutUuids);
    }

    private List<Weight> getAllWeights(String date, Integer block, Set<String> withoutUuids) {
        List<String> args = new ArrayList<>();
        List<String> where = new ArrayList<>();
        if (date != null) {
            where.add("date = ?");
            args.add(date);
        }
        if (block != null) {
            where.add("block = ?");
            args.add(block.toString());
        }
        // Each excluded uuid adds its own appUuid <> ? clause and argument, so excluding n uuids
        // adds n clauses.
        if (withoutUuids != null) {
            for (String appUuid : withoutUuids) {
                where.add("appUuid <> ?");
                args.add(appUuid);
            }
        }

        // Example: date set, block 3 and one excluded uuid give "date = ? AND block = ? AND
        // appUuid <> ?" with three arguments in that same order.
        String whereStr = StringUtils.join(where, " AND ");
        DatabaseCompartment.QueryBuilder<Weight> tmp = CupboardFactory.cupboard().withDatabase(helper.getReadableDatabase()).query(Weight.class);

        // With no filter the selection is skipped, so every weight row is returned and the ORDER
        // BY is not applied.
        if (args.size() > 0) {
            tmp = tmp.withSelection(whereStr + " ORDER BY DATE ", args.toArray(new String[args.size()]));
        }
        return tmp.list();
    }

    @Override
    public Weight update(Weight weight) {
        DatabaseCompartment dbCp = CupboardFactory.cupboard().withDatabase(helper.getWritableDatabase());
        // put writes the entity, then get reads the row back by its id, so the caller receives the
        // stored state.
        dbCp.put(weight);
        return dbCp.get(weight);
    }

    @Override
    public boolean delete(Weight weight) {
        // Returns Cupboard's result, which is true when a row was removed.
        return CupboardFactory.cupboard().withDatabase(helper.getWritableDatabase()).delete(weight);
    }
}
