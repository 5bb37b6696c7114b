#!/bin/bash
# Makes the placeholder sounds under src/main/assets/ls/rpg/sound/ (needs sox with its ogg format):
# one short sine tone per name (pitch rising with the index, so sounds can be told apart) and two
# longer music tracks. Names and order as in LSDefenseMain.create.
cd "$(dirname "$0")/../src/main/assets/ls/rpg" && mkdir -p sound && cd sound || exit 1
i=0
for n in airmissile0 airmissile1 airmissile2 bomb_drop bomb_explo bomber btn cannon_explo0 cannon_explo1 \
	cannon_explo2 cannon0 cannon1 cannon2 die0 die1 enter_jeep enter_kirov enter_moto enter_plane0 \
	enter_plane1 enter_run_city enter_run_grass enter_run_snow enter_tank0 enter_tank1 enter_tank2 \
	enter_truck explo0 logo mgun0 mgun1 mgun2 missile0 missile1 missile2 pass smoker start upgrade0 \
	upgrade1 victory; do
	sox -n -r 22050 -c 1 -C 0 "$n.ogg" synth 0.15 sine $((300 + i * 20)) fade 0 0.15 0.05 || exit 1
	i=$((i + 1))
done
sox -n -r 22050 -c 1 -C 0 main.ogg synth 2 sine 220 sine 330 fade 0.1 2 0.1
sox -n -r 22050 -c 1 -C 0 bomber_alert.ogg synth 1 square 600 vol 0.3 fade 0 1 0.2
