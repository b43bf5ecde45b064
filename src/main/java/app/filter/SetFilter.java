/*
 * Decides whether a request passes a key filter. When keys are given and a validator is present,
 * the validator's result for the request is mapped first to the block ids returned by the
 * resulting rule set, and then to whether any of those ids is among the given keys. The two
 * Transform factories capture the request and the keys so that they can be chained with map on the
 * validation result.
 */
package app.filter;

import validation.Request;
import validation.ValidationFailure;

import app.fare.FareBlockRuleSet;

import result.BooleanResultFactory;
import result.Result;
import result.Result.Transform;

import java.util.HashSet;
import java.util.Set;

public class SetFilter<K, S> {

    private boolean hasOverlap(Set<K> a, Set<K> b) {
        // The copy keeps retainAll from changing the caller's set. For example, a = {1,2} and b =
        // {2,3} leave {2}, so the result is true.
        Set<K> copy = new HashSet<>(b);
        copy.retainAll(a);
        return !copy.isEmpty();
    }

    private Transform<Set<K>, Boolean> overlapPredicate(final Set<K> keys) {
        return new Transform<Set<K>, Boolean>() {
            @Override
            public Boolean apply(Set<K> candidateKeys) {
                return hasOverlap(candidateKeys, keys);
            }
        };
    }

    private Transform<FareBlockRuleSet<S>, Set<K>> keysOf(final Request<S> request) {
        return new Transform<FareBlockRuleSet<S>, Set<K>>() {
            @Override
            public Set<K> apply(FareBlockRuleSet<S> blockRuleSet) {
                // The block ids depend on the original request, which the transform captures, as
                // well as on the rule set it receives.
                Set<K> result = blockRuleSet.getApplicableBlockIds(request);
                return result;
            }
        };

    }

    // No keys means no restriction; with keys but no validator nothing can match.
    public Result createFilter(Request<S> request, ValidationFailure<S> failure, Set<K> keys) {
        if (keys == null || keys.isEmpty()) {
            return BooleanResultFactory.success(true);
        }
        if (failure == null) {
            return BooleanResultFactory.success(false);
        }
        return failure
                .validate(request)
                .map(keysOf(request))
                .map(overlapPredicate(keys));
    }
}
