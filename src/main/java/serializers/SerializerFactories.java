/*
 * Static factories that each hand back a b_2. Most return a static field of some class without
 * building anything, while listSerializer and mapSerializer construct a new object on each call
 * from the arguments passed in. Methods with a receiver only check it against null, so a null
 * receiver throws and any non-null value gives the same result.
 */
package serializers;

import N8.b_2;

import R7.A_2;
import R7.D_2;
import kotlin.Unit;
import R7.w_2;
import R7.y_2;

import R8.B0_2;
import R8.C0_2;
import R8.C_2;
import R8.E0_2;
import R8.F0_2;
import R8.H0_2;
import R8.I0_2;
import R8.J0_2;
import R8.K0_2;
import R8.M_2;
import R8.P_2;
import R8.Q_2;
import R8.X_2;
import R8.e_2;
import R8.g_2;
import R8.h_2;
import R8.j_2;
import R8.k_2;
import R8.n_2;
import R8.o_2;
import R8.s0_2;
import R8.t0_2;
import R8.t_2;
import R8.u0_2;
import R8.y0_2;
import R8.z0_2;

import g8.I_2;
import g8.J_2;
import g8.d_2;
import g8.l_2;
import g8.m_2;
import g8.r_2;
import kotlin.jvm.internal.Intrinsics;
import g8.u_2;

public abstract class SerializerFactories {
  /**
   * The receiver is only passed to Intrinsics.e. The returned serializer never depends on its value.
   */
  public static final b_2 unitSerializer(u_2 receiver) {
    Intrinsics.checkNotNullParameter(receiver, "<this>");
    return Q_2.a;
  }

  public static final b_2 intSerializer(I_2 receiver) {
    Intrinsics.checkNotNullParameter(receiver, "<this>");
    return t0_2.a;
  }

  public static final b_2 longSerializer(J_2 receiver) {
    Intrinsics.checkNotNullParameter(receiver, "<this>");
    return u0_2.a;
  }

  public static final b_2 stringSerializer(p8.a_2.a_3 receiver) {
    Intrinsics.checkNotNullParameter(receiver, "<this>");
    // R8.u_2 is written in full because the simple name u_2 already means the imported g8.u_2.
    return R8.u_2.a;
  }

  public static final b_2 booleanSerializer(q8.a_2.a_3 receiver) {
    Intrinsics.checkNotNullParameter(receiver, "<this>");
    return K0_2.a;
  }

  /**
   * Most argument-free factories read a field named c, but ubyteSerializer reads a.
   */
  public static final b_2 byteSerializer() {
    return g_2.c;
  }

  public static final b_2 shortSerializer() {
    return j_2.c;
  }

  public static final b_2 charSerializer() {
    return n_2.c;
  }

  public static final b_2 doubleSerializer() {
    // R8.Intrinsics is a separate class from the imported kotlin.jvm.internal.Intrinsics, and the
    // package prefix picks it.
    return R8.Intrinsics.c;
  }

  public static final b_2 floatSerializer() {
    return C_2.c;
  }

  public static final b_2 uintSerializer() {
    // R8.I_2 is spelled out because I_2 alone means the imported g8.I_2, which intSerializer
    // takes.
    return R8.I_2.c;
  }

  /**
   * Builds a fresh e_2 on every call, so two calls never return the same object; a null element
   * serializer throws before construction.
   */
  public static final b_2 listSerializer(b_2 elementSerializer) {
    Intrinsics.checkNotNullParameter(elementSerializer, "elementSerializer");
    return new e_2(elementSerializer);
  }

  public static final b_2 ulongSerializer() {
    return P_2.c;
  }

  /**
   * The arguments go to the new M_2, which is R8.M_2 from the imports, in key, value order, and
   * each is checked against null first.
   */
  public static final b_2 mapSerializer(b_2 keySerializer, b_2 valueSerializer) {
    Intrinsics.checkNotNullParameter(keySerializer, "keySerializer");
    Intrinsics.checkNotNullParameter(valueSerializer, "valueSerializer");
    return new M_2(keySerializer, valueSerializer);
  }

  public static final b_2 ubyteSerializer() {
    return X_2.a;
  }

  public static final b_2 ushortSerializer() {
    return s0_2.c;
  }

  public static final b_2 durationSerializer() {
    return y0_2.c;
  }

  public static final b_2 nothingSerializer() {
    return B0_2.c;
  }

  public static final b_2 unitPairSerializer() {
    return E0_2.c;
  }

  public static final b_2 setSerializer() {
    return H0_2.c;
  }

  /**
   * As with the other receiver factories, the argument only goes to Intrinsics.e and the same static
   * field is returned.
   */
  public static final b_2 enumSerializer(w_2.a_2 receiver) {
    Intrinsics.checkNotNullParameter(receiver, "<this>");
    return z0_2.a;
  }

  public static final b_2 objectSerializer(y_2.a_2 receiver) {
    Intrinsics.checkNotNullParameter(receiver, "<this>");
    return C0_2.a;
  }

  public static final b_2 sealedSerializer(A_2.a_2 receiver) {
    Intrinsics.checkNotNullParameter(receiver, "<this>");
    return F0_2.a;
  }

  public static final b_2 polymorphicSerializer(D_2.a_2 receiver) {
    Intrinsics.checkNotNullParameter(receiver, "<this>");
    return I0_2.a;
  }

  public static final b_2 contextualSerializer(Unit receiver) {
    Intrinsics.checkNotNullParameter(receiver, "<this>");
    // Reads field b, where the other receiver factories read a.
    return J0_2.b;
  }

  public static final b_2 arraySerializer(d_2 receiver) {
    Intrinsics.checkNotNullParameter(receiver, "<this>");
    return h_2.a;
  }

  /**
   * g8.e_2 is spelled out because e_2 alone is the imported R8.e_2 that listSerializer uses; the
   * same holds for g8.g_2 below.
   */
  public static final b_2 pairSerializer(g8.e_2 receiver) {
    Intrinsics.checkNotNullParameter(receiver, "<this>");
    return k_2.a;
  }

  public static final b_2 triplePairSerializer(g8.g_2 receiver) {
    Intrinsics.checkNotNullParameter(receiver, "<this>");
    return o_2.a;
  }

  public static final b_2 inlineSerializer(l_2 receiver) {
    Intrinsics.checkNotNullParameter(receiver, "<this>");
    return t_2.a;
  }

  public static final b_2 tripleSerializer(m_2 receiver) {
    Intrinsics.checkNotNullParameter(receiver, "<this>");
    // R8.D_2 is named in full because D_2 alone would be R7.D_2, whose nested a_2
    // polymorphicSerializer takes.
    return R8.D_2.a;
  }

  public static final b_2 ignoredSerializer(r_2 receiver) {
    Intrinsics.checkNotNullParameter(receiver, "<this>");
    // R8.J_2 is named in full because the plain J_2 is g8.J_2, the receiver type of
    // longSerializer.
    return R8.J_2.a;
  }
}
