/*
 * Builds EvaluationManagerImpl instances for Dagger: each get call creates a new instance with the
 * empty constructor and passes it to the members injector, which sets the service and storage
 * fields. Because those fields are null until injected, the instance is returned only after both
 * steps.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.business;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class EvaluationManagerImpl_Factory implements Factory<EvaluationManagerImpl> {
    private final MembersInjector<EvaluationManagerImpl> membersInjector;

    public EvaluationManagerImpl_Factory(MembersInjector<EvaluationManagerImpl> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public EvaluationManagerImpl get() {
        EvaluationManagerImpl instance = new EvaluationManagerImpl();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<EvaluationManagerImpl> create(
            MembersInjector<EvaluationManagerImpl> membersInjector) {
        return new EvaluationManagerImpl_Factory(membersInjector);
    }
}
