/*
 * Fills the injectable fields of an EvaluationFragment for Dagger. The constructor stores one
 * Provider per field and a supertype injector for BaseFragment. injectMembers first runs the
 * supertype injector, then assigns each field from its provider. create is the static factory that
 * builds the injector from those same six arguments.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import dagger.MembersInjector;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.business.EvaluationManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.business.WeightManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.weight.domain.Weight;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.sync.business.EventQueuesManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.business.UserManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events.UiEventsQueue;

import javax.inject.Provider;

public final class EvaluationFragment_MembersInjector implements MembersInjector<EvaluationFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<EvaluationManager> evaluationManagerProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<UiEventsQueue> mQueueProvider;
  private final Provider<WeightManager> mWeightManagerProvider;
  private final Provider<EventQueuesManager<Weight>> mWeightQueueProvider;

  /**
   * The asserts only run when the JVM has assertions enabled; otherwise null arguments are stored
   * as given and fail later in injectMembers.
   */
  public EvaluationFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector, Provider<EvaluationManager> evaluationManagerProvider, Provider<UserManager> userManagerProvider, Provider<UiEventsQueue> mQueueProvider, Provider<WeightManager> mWeightManagerProvider, Provider<EventQueuesManager<Weight>> mWeightQueueProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert evaluationManagerProvider != null;
    this.evaluationManagerProvider = evaluationManagerProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert mQueueProvider != null;
    this.mQueueProvider = mQueueProvider;
    assert mWeightManagerProvider != null;
    this.mWeightManagerProvider = mWeightManagerProvider;
    assert mWeightQueueProvider != null;
    this.mWeightQueueProvider = mWeightQueueProvider;
  }

  @Override
  public void injectMembers(EvaluationFragment instance) {
    // Rejects null up front with an explicit message instead of failing on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseFragment fields are filled before the fragment's own, so both levels are set once this
    // method returns.
    supertypeInjector.injectMembers(instance);
    // get is called on every injection, so whether two fragments share an instance depends on how
    // each binding is scoped.
    instance.evaluationManager = evaluationManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.mQueue = mQueueProvider.get();
    instance.mWeightManager = mWeightManagerProvider.get();
    instance.mWeightQueue = mWeightQueueProvider.get();
  }

  /**
   * Builds the injector directly from the same arguments the constructor takes.
   */
  public static MembersInjector<EvaluationFragment> create(MembersInjector<BaseFragment> supertypeInjector, Provider<EvaluationManager> evaluationManagerProvider, Provider<UserManager> userManagerProvider, Provider<UiEventsQueue> mQueueProvider, Provider<WeightManager> mWeightManagerProvider, Provider<EventQueuesManager<Weight>> mWeightQueueProvider) {  
      return new EvaluationFragment_MembersInjector(supertypeInjector, evaluationManagerProvider, userManagerProvider, mQueueProvider, mWeightManagerProvider, mWeightQueueProvider);
  }
}
