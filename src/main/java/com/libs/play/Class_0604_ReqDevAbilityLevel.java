package com.libs.play;

import com.rensatra.app.json.baseCommand.Class_0604_BaseReqCommand;

// Ability query (operation 109); it carries no value
public class Class_0604_ReqDevAbilityLevel extends Class_0604_BaseReqCommand<Object> {
}
