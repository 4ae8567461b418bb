/*
 * Enumerates four AI modes, AI_IDEL through AI_SURROUND, in declared order.
 */
package app.model;

public enum AiMode {

    AI_IDEL,
    AI_POINT_TO_POINT,
    AI_LINE,
    AI_SURROUND,
}
