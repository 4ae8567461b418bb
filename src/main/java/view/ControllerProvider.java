/*
 * Lets an implementer supply its current AiMode value on request.
 */
package view;

import app.model.AiMode;

public interface ControllerProvider
{
    AiMode getController();
}
