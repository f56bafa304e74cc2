CREATE TABLE TSets(_id INTEGER PRIMARY KEY,global_type INT,parent_id INT,sort_key INT,type INT,state INT,name TEXT,parameters TEXT,statistics TEXT,creation_date TEXT,last_modified TEXT,version INT,tag TEXT,title TEXT,locale TEXT,meaning TEXT);
CREATE TABLE TElements(_id INTEGER PRIMARY KEY,global_type INT,parent_id INT,sort_key INT,type INT,state INT,name TEXT,parameters TEXT,statistics TEXT,creation_date TEXT,last_modified TEXT,version INT,parent_type INT,tag TEXT);
CREATE TABLE TLinks(_id INTEGER PRIMARY KEY,parent_id INT,parent_type INT,child_id INT,link_type INT,sort_key INT,parameters TEXT);
INSERT INTO TSets VALUES(1,0,0,1,1,0,'hello','','','2026-01-01','2026-01-01',1,'','hello','es','hello');
INSERT INTO TLinks VALUES(1,0,2,1,1,1,'');
INSERT INTO TElements VALUES(1,0,1,1,1,0,'hola','?01?01File=?01?01Path$snd/hola.mp3|Tag$hola;','','2026-01-01','2026-01-01',1,2,'hola');
INSERT INTO TElements VALUES(2,0,1,2,1,0,'hola slow','?01?01File=?01?01Path$snd/hola_slow.mp3|Tag$dhola;','','2026-01-01','2026-01-01',1,2,'dhola');
